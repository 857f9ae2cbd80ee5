/*
 * Stand-in for the club sensor, a Bluetooth device that cannot be had here (a device seen from the
 * phone, not a rebuild of its firmware). pair() adds a bonded device named "SwingTalk" (the name
 * SwingTalkService looks for) to Robolectric's Bluetooth adapter; ShadowSensorDevice hands the app
 * an RFCOMM socket to it, and this class speaks util/BluetoothHelperUtil's protocol on the socket's
 * streams: it answers #ox, #vv, #bb, #mn/#mp and #oi with $ox, $v yy mm dd ee, $b hi lo, $mn/$mp
 * and $os, each in its own write ($mn/$mp once it has switched mode, after MODE_SWITCH ms); once
 * #oi has followed the last #mn/#mp it streams what stream() is given in packets of 504 bytes
 * (the last one shorter), waiting for the app's #ok after each packet.
 *
 * swing() synthesises one swing as the sensor records it: 757 records of 18 bytes, '$' 's' t_hi
 * t_lo gx gy gz ax ay az '#' 'E' (16-bit big-endian; time in ms since power-on, wrapping: the
 * sensor has been on for POWER_ON ms; gyro in GYRO deg/s, acceleration in ACC g). Sensor axes: x
 * along the shaft towards the grip, z the swing-plane normal, y the third. The motion model: the
 * club turns in its plane about a centre ARM metres above the grip; still at address for 0.8 s, a
 * backswing of tempo x 0.3 s (half a sine of angular rate), a downswing of 0.3 s whose rate rises
 * linearly to the peak that gives the club speed at the head, and a follow-through that slows to
 * rest in 0.5 s. The face turns open with the swing (at 0.3 of its rate) and back, ending faceDeg
 * open at impact; a rate about y proportional to the swing rate tilts the head's travel by pathDeg
 * out of the plane (positive: in to out). The accelerometer reads gravity turned with the club plus
 * the centripetal pull. A left-handed swing mirrors the rates.
 */
package com.priletia.clubdevice.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

public class SensorStandIn {
	public static final int PACKET = 504;
	static final String NAME = "SwingTalk";
	static final int RECORDS = 757, RECORD = 18;
	static final double GYRO = 0.1, ACC = 0.01, ARM = 0.6;
	static final long MODE_SWITCH = 100;	// ms the sensor takes to switch its measuring mode
	static final double DT = 0.004, ADDRESS = 0.8, DOWN = 0.3, FOLLOW = 0.5, POWER_ON = 60000;
	// club length in metres by the app's club number (0 driver, 1-3 woods, 4-7 hybrids, 8-14 irons,
	// 15-19 wedges, 20 putter)
	static final double[] LENGTH = {1.130, 1.060, 1.054, 1.048, 0.985, 0.972, 0.959, 0.946, 0.959, 0.946,
			0.933, 0.921, 0.908, 0.895, 0.883, 0.870, 0.865, 0.860, 0.860, 0.855, 0.889};
	private static final Map<String, SensorStandIn> PAIRED = new ConcurrentHashMap<>();

	private final BluetoothDevice device;
	public volatile int battery = 395;	// centivolts, as $b sends it
	public volatile String mode = "";	// "mn" or "mp", as the app last set it
	private final BlockingDeque<byte[]> queue = new LinkedBlockingDeque<>();

	private SensorStandIn(BluetoothDevice device) {
		this.device = device;
	}

	public static SensorStandIn pair(String address) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice(address);
		ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
		shadowDevice.setName(NAME);
		shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
		Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
		bonded.add(device);
		((ShadowBluetoothAdapter) Shadow.extract(adapter)).setBondedDevices(bonded);
		SensorStandIn sensor = new SensorStandIn(device);
		PAIRED.put(address, sensor);
		return sensor;
	}

	static SensorStandIn paired(String address) {
		return PAIRED.get(address);
	}

	/** Queues data to send once the app has set a mode (all of swing(), or a part of it). */
	public void stream(byte[] data) {
		queue.add(data);
	}

	/** A new connection: a socket whose other end this sensor serves on its own thread. */
	BluetoothSocket open() {
		final BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
		final ShadowBluetoothSocket ends = Shadow.extract(socket);
		Thread thread = new Thread("sensor " + device.getAddress()) {
			public void run() {
				try {
					serve(socket, ends.getOutputStreamSink(), ends.getInputStreamFeeder(), socket.getInputStream());
				} catch (IOException | InterruptedException e) {
					// the app closed the connection
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
		return socket;
	}

	/** in: what the app writes; out: what it reads, from appIn; a packet waits until it read the last. */
	private void serve(BluetoothSocket socket, InputStream in, OutputStream out, InputStream appIn)
			throws IOException, InterruptedException {
		boolean inMode = false;
		for (int wait = 0; !socket.isConnected() && wait < 5000; wait += 2) {
			Thread.sleep(2);
		}
		while (true) {
			byte[] data = inMode && appIn.available() == 0 ? queue.poll() : null;
			if (data != null && !socket.isConnected()) {
				queue.addFirst(data);	// queued after the app closed this connection: for the next one
				return;
			} else if (data != null) {
				for (int off = 0; off < data.length; off += PACKET) {
					out.write(data, off, Math.min(PACKET, data.length - off));
					out.flush();
					while (!(next(socket, in) == '#' && next(socket, in) == 'o' && next(socket, in) == 'k')) {
					}
				}
			} else if (in.available() == 0) {
				if (!socket.isConnected()) {
					return;
				}
				Thread.sleep(2);
			} else if (in.read() == '#') {
				String command = "" + (char) next(socket, in) + (char) next(socket, in);
				byte[] answer = null;
				if (command.equals("ox")) {
					answer = new byte[] {'$', 'o', 'x'};
				} else if (command.equals("vv")) {
					answer = new byte[] {'$', 'v', 15, 6, 1, 3};
				} else if (command.equals("bb")) {
					answer = new byte[] {'$', 'b', (byte) (battery >> 8), (byte) battery};
				} else if (command.equals("mn") || command.equals("mp")) {
					next(socket, in);
					mode = command;
					inMode = false;	// a new mode streams only once the app has sent #oi again
					Thread.sleep(MODE_SWITCH);
					answer = new byte[] {'$', 'm', (byte) command.charAt(1)};
				} else if (command.equals("oi")) {
					inMode = true;
					answer = new byte[] {'$', 'o', 's'};
				}
				if (answer != null) {
					out.write(answer);
					out.flush();
				}
			}
		}
	}

	/** The next byte the app sends; IOException once it has closed the connection. */
	private static int next(BluetoothSocket socket, InputStream in) throws IOException, InterruptedException {
		while (in.available() == 0) {
			if (!socket.isConnected()) {
				throw new IOException("closed");
			}
			Thread.sleep(2);
		}
		return in.read();
	}

	/** One swing as the sensor records it (see the top of this file). */
	public static byte[] swing(double tempo, double speed, int club, boolean left, double faceDeg, double pathDeg) {
		double radius = LENGTH[club] + ARM, path = Math.toRadians(pathDeg), face = Math.toRadians(faceDeg);
		double peak = speed * Math.cos(path) / radius;	// rad/s in the plane at impact
		double back = tempo * DOWN, top = ADDRESS + back, impact = top + DOWN, turn = peak * DOWN / 2;
		double lie = Math.toRadians(club == 20 ? 71 : 57), hand = left ? -1 : 1, angle = 0;
		ByteBuffer buffer = ByteBuffer.allocate(RECORDS * RECORD);
		for (int i = 0; i < RECORDS; i++) {
			double t = i * DT, w = 0, faceRate = 0;	// w: rate in the plane, positive going back
			if (t >= ADDRESS && t < top) {
				w = turn * Math.PI / (2 * back) * Math.sin(Math.PI * (t - ADDRESS) / back);
			} else if (t >= top && t < impact) {
				w = -peak * (t - top) / DOWN;
				faceRate = face * Math.PI / (2 * DOWN) * Math.sin(Math.PI * (t - top) / DOWN);
			} else if (t >= impact && t < impact + FOLLOW) {
				w = -peak * Math.pow(1 - (t - impact) / FOLLOW, 2);
			}
			angle += w * DT;
			double pull = w * w * ARM / 9.81;
			buffer.put((byte) '$').put((byte) 's').putShort((short) (POWER_ON + Math.round(t * 1000)))
					.putShort(value(Math.toDegrees(hand * (0.3 * w + faceRate)) / GYRO))
					.putShort(value(Math.toDegrees(hand * Math.tan(path) * w) / GYRO)).putShort(value(Math.toDegrees(hand * w) / GYRO))
					.putShort(value((pull + Math.sin(lie) * Math.cos(angle)) / ACC))
					.putShort(value(-hand * Math.sin(lie) * Math.sin(angle) / ACC)).putShort(value(-Math.cos(lie) / ACC))
					.put((byte) '#').put((byte) 'E');
		}
		return buffer.array();
	}

	private static short value(double v) {
		return (short) Math.max(-32767, Math.min(32767, Math.round(v)));
	}
}
