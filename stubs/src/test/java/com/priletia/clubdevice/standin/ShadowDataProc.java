/*
 * Stand-in for libdataproc, the native analysis library DataProc loads, which cannot be had here:
 * a Robolectric shadow of DataProc that does the work of the native LibMainProc. It is registered
 * in src/test/resources/robolectric.properties with DataProc instrumented; in an instrumented class
 * Robolectric makes System.loadLibrary a no-op, so DataProc's static initializer runs as written
 * (it also sets the compression listener, which skipping it would leave null). LibMainProc reads
 * the raw file util/BluetoothHelperUtil wrote (one record per line: time ms, gyro x y z, acc x y z,
 * in the sensor's units, see SensorStandIn), writes workingDir + resultFileName in the layout of
 * data/SwingResultJson and calls DataProc's callback with 1, or with 0 when the file holds no
 * swing. lefthand_flag non-zero means a left-handed swing (HandsType 0, as the readers take it).
 *
 * The analysis is plain rigid-club kinematics from the samples: the swing turns about the sensor's
 * z axis. The downswing's peak rate marks the direction; the turn angle (the rate integrated) peaks
 * at the top; address is the last still sample before it; impact is where the angle is back at the
 * address angle; end is when the club is still again; take-back and down-swing mark half the turn.
 * Tempo is backswing time over downswing time; club speed is the peak rate times the radius (club
 * length plus ARM); the face angle is the roll about the shaft from address to impact; the path is
 * the head's travel out of the plane at impact; lie and shaft lean come from gravity at address.
 * The per-frame positions (cm, head at address at the origin, y towards the target, z up) put the
 * head and the sensor on the shaft turned by the integrated angles. Batt_Info is the battery
 * voltage the app last read from the sensor. CockingRate is the turn at the top over 180 degrees.
 */
package com.priletia.clubdevice.standin;

import com.google.gson.Gson;
import com.priletia.clubdevice.DataProc;
import com.priletia.clubdevice.util.BluetoothHelperUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(DataProc.class)
public class ShadowDataProc {
	static final double STILL = Math.toRadians(0.5);	// rad/s
	static final double MIN_PEAK = Math.toRadians(10);

	@Implementation
	protected int LibMainProc(String rawFile, String resultFileName, String workingDir, int init,
			float clubLength, float headLength, float base, float lieAngle, float loftAngle, float clubType,
			int lefthand_flag, float teeHeight) {
		int result = 0;
		try {
			Map<String, Object> json = analyse(Files.readAllLines(new File(workingDir + rawFile).toPath()),
					(clubLength + base) / 1000.0, loftAngle, (int) clubType, lefthand_flag != 0);
			if (json != null) {
				FileWriter writer = new FileWriter(workingDir + resultFileName);
				new Gson().toJson(json, writer);
				writer.close();
				result = 1;
			}
		} catch (IOException | NumberFormatException e) {
			result = 0;
		}
		ReflectionHelpers.callStaticMethod(DataProc.class, "callback", ClassParameter.from(int.class, result));
		return result;
	}

	static Map<String, Object> analyse(List<String> lines, double clubLength, double loftRad, int clubType, boolean left) {
		int n = 0;
		double[] time = new double[lines.size()], wx = new double[lines.size()], wy = new double[lines.size()];
		double[] wz = new double[lines.size()];
		double[][] f = new double[lines.size()][];
		long ms = 0;
		for (String line : lines) {
			String[] v = line.trim().split("\\s+");
			if (v.length != 7) {
				continue;
			}
			long t = Long.parseLong(v[0]);
			ms = n == 0 ? t : ms + ((t - ms) & 0xffff);	// the sensor's clock wraps at 16 bits
			time[n] = ms / 1000.0;
			wx[n] = Math.toRadians(Integer.parseInt(v[1]) * SensorStandIn.GYRO);
			wy[n] = Math.toRadians(Integer.parseInt(v[2]) * SensorStandIn.GYRO);
			wz[n] = Math.toRadians(Integer.parseInt(v[3]) * SensorStandIn.GYRO);
			f[n++] = new double[] {Integer.parseInt(v[4]) * SensorStandIn.ACC, Integer.parseInt(v[5]) * SensorStandIn.ACC,
					Integer.parseInt(v[6]) * SensorStandIn.ACC};
		}
		int peak = 0;
		for (int i = 0; i < n; i++) {
			peak = Math.abs(wz[i]) > Math.abs(wz[peak]) ? i : peak;
		}
		if (n < 3 || Math.abs(wz[peak]) < MIN_PEAK) {
			return null;
		}
		double dir = -Math.signum(wz[peak]);	// sign of the backswing's rate
		double[] turn = new double[n], tilt = new double[n], roll = new double[n];
		for (int i = 1; i < n; i++) {
			double dt = time[i] - time[i - 1];
			turn[i] = turn[i - 1] + dir * wz[i] * dt;
			tilt[i] = tilt[i - 1] + dir * wy[i] * dt;
			roll[i] = roll[i - 1] + dir * wx[i] * dt;
		}
		int top = 0, back = 0, addr, start, impact = peak, end = n - 1, tb, ds;
		for (int i = 0; i <= peak; i++) {
			top = turn[i] > turn[top] ? i : top;
		}
		for (int i = 0; i <= top; i++) {
			back = dir * wz[i] > dir * wz[back] ? i : back;
		}
		for (addr = back; addr > 0 && Math.abs(wz[addr]) > STILL; addr--) {
		}
		for (start = addr; start > 0 && Math.abs(wz[start - 1]) <= STILL; start--) {
		}
		for (int i = top; i <= peak; i++) {
			if (turn[i] <= turn[addr]) {
				impact = i;
				break;
			}
		}
		for (int i = impact + 1; i < n; i++) {
			if (Math.abs(wz[i]) <= STILL) {
				end = i;
				break;
			}
		}
		double half = (turn[top] + turn[addr]) / 2;
		for (tb = addr; tb < top && turn[tb] < half; tb++) {
		}
		for (ds = top; ds < impact && turn[ds] > half; ds++) {
		}
		if (top <= addr || impact <= top) {
			return null;
		}
		// the moment of impact, between samples impact - 1 and impact
		double step = turn[impact - 1] - turn[impact];
		double frac = step > 0 ? Math.min(1, (turn[impact - 1] - turn[addr]) / step) : 1;
		double impactTime = time[impact - 1] + frac * (time[impact] - time[impact - 1]);
		double radius = clubLength + SensorStandIn.ARM;
		double tempo = (time[top] - time[addr]) / (impactTime - time[top]);
		double speed = radius * Math.hypot(wz[peak], wy[peak]);
		double face = Math.toDegrees(roll[impact - 1] + frac * (roll[impact] - roll[impact - 1]) - roll[addr]);
		double path = Math.toDegrees(Math.atan2(-dir * wy[impact], -dir * wz[impact]));
		double topDeg = Math.toDegrees(turn[top] - turn[addr]);

		double[] g = new double[3];	// gravity at address, in g
		for (int i = start; i <= addr; i++) {
			for (int k = 0; k < 3; k++) {
				g[k] += f[i][k] / (addr - start + 1);
			}
		}
		double lie = Math.toDegrees(Math.atan2(g[0], Math.hypot(g[1], g[2])));
		double lean = Math.toDegrees(Math.asin(Math.max(-1, Math.min(1, dir * g[1] / Math.sqrt(g[0] * g[0] + g[1] * g[1] + g[2] * g[2])))));
		double leanImpact = lean - Math.toDegrees(turn[peak] - turn[addr]);
		double loft = Math.toDegrees(loftRad);

		// head and sensor positions, cm
		double l = Math.toRadians(lie), side = left ? 1 : -1;
		double[] shaft = {side * Math.cos(l), 0, Math.sin(l)}, target = {0, 1, 0}, normal = cross(shaft, target);
		List<Object> data = new ArrayList<>();
		double[][] head = new double[n][];
		for (int i = 0; i < n; i++) {
			int k = Math.max(i, addr);
			double a = turn[k] - turn[addr], b = tilt[k] - tilt[addr];
			double[] d = new double[3];
			for (int j = 0; j < 3; j++) {
				d[j] = Math.cos(b) * (-Math.cos(a) * shaft[j] - Math.sin(a) * target[j]) + Math.sin(b) * normal[j];
			}
			head[i] = point(shaft, radius, d, radius);
			Map<String, Object> frame = new LinkedHashMap<>();
			frame.put("time", time[i] - time[0]);
			frame.put("pitch", Math.toDegrees(a));
			frame.put("roll", Math.toDegrees(roll[k] - roll[addr]));
			frame.put("yaw", Math.toDegrees(b));
			frame.put("sensor_pos", xyz(point(shaft, radius, d, SensorStandIn.ARM)));
			frame.put("shaftend", xyz(head[i]));
			frame.put("club_speed", radius * Math.hypot(wz[i], wy[i]));
			data.add(frame);
		}
		double[] v = new double[3];
		for (int j = 0; j < 3; j++) {
			v[j] = head[Math.min(impact + 1, n - 1)][j] - head[impact - 1][j];
		}
		double attack = Math.toDegrees(Math.atan2(v[2], Math.hypot(v[0], v[1])));

		double up = 0, upZ = 0, down = 0, downZ = 0;
		for (int i = addr; i < impact; i++) {
			if (i < top) {
				up += wy[i];
				upZ += wz[i];
			} else {
				down += wy[i];
				downZ += wz[i];
			}
		}
		int pathGroup = path > 2 ? 0 : path < -2 ? 2 : 1, faceGroup = face - path < -2 ? 0 : face - path > 2 ? 2 : 1;
		Object helper = ReflectionHelpers.getStaticField(BluetoothHelperUtil.class, "vmUniqueInstance");

		Map<String, Object> json = new LinkedHashMap<>();
		json.put("SwingPhase", map("START", start, "ADDR", addr, "TB", tb, "TOP", top, "DS", ds, "MAXSPEED", peak,
				"IMPACT", impact, "END", end));
		json.put("address_data", map("LoftAngle", loft - lean, "LieAngle", lie, "ShaftLean", lean));
		json.put("impact_data", map("FaceToAddress", face, "FaceToPath", face - path, "ClubPath", path,
				"LieAngle", lie + Math.toDegrees(tilt[impact] - tilt[addr]), "LoftAngle", loft - leanImpact,
				"AttackAngle", attack, "ShaftLean", leanImpact));
		json.put("club_trajectory_data", map("SwingPlane", lie, "PlaneAngleUp", lie + Math.toDegrees(Math.atan2(dir * up, dir * upZ)),
				"PlaneAngleDown", lie + Math.toDegrees(Math.atan2(-dir * down, -dir * downZ))));
		json.put("etc_data", map("ClubSpeed", speed, "TempoRatio", tempo, "TempoTop", time[top] - time[addr],
				"TempoImpact", impactTime - time[top], "CockingRate", topDeg / 180, "FullSwingFlag", topDeg >= 90 ? 1 : 0,
				"BallFlightType", pathGroup * 3 + faceGroup + 1));
		json.put("SwingPathDistance", map("BackSwingTime", time[top] - time[addr], "FollowThTime", time[end] - impactTime,
				"BackSwingDist", (int) Math.round(Math.abs(head[top][1] - head[addr][1])),
				"FollowThDist", (int) Math.round(Math.abs(head[end][1] - head[impact][1]))));
		if (helper != null) {
			json.put("Batt_Info", ReflectionHelpers.getField(helper, "m_batteryLevel"));
		}
		json.put("ShotException", 1);
		json.put("HandsType", left ? 0 : 1);
		json.put("ClubType", clubType);
		json.put("datasize", n);
		json.put("data", data);
		return json;
	}

	private static double[] cross(double[] a, double[] b) {
		return new double[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
	}

	/** centre (radius up the address shaft from the head) + d x r, in cm */
	private static double[] point(double[] shaft, double radius, double[] d, double r) {
		return new double[] {100 * (radius * shaft[0] + r * d[0]), 100 * (radius * shaft[1] + r * d[1]),
				100 * (radius * shaft[2] + r * d[2])};
	}

	private static Map<String, Object> xyz(double[] p) {
		return map("x", p[0], "y", p[1], "z", p[2]);
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}
}
