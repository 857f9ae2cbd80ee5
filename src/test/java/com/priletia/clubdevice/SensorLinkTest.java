package com.priletia.clubdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.object.ResultData;
import com.priletia.clubdevice.standin.SensorStandIn;
import com.priletia.clubdevice.util.BluetoothHelperUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SensorLinkTest {
	/**
	 * Each latch opens on its first callback: saved on saveBluetoothData and timedOut on
	 * failTimeout; JUnit builds a new instance, and so new latches, for each test.
	 */
	private final CountDownLatch saved = new CountDownLatch(1), timedOut = new CountDownLatch(1);
	/**
	 * Written by the listener callbacks and read by the test thread after a latch opens or a poll
	 * ends.
	 */
	private volatile String file, path, connected;
	private SensorStandIn sensor;

	@Before
	public void pair() {
		// Clears the singleton so no connection or listener from an earlier test carries over.
		ReflectionHelpers.setStaticField(BluetoothHelperUtil.class, "vmUniqueInstance", null);
		sensor = SensorStandIn.pair("00:11:22:33:44:55");
	}

	private void connect() {
		BluetoothHelperUtil helper = listen();
		// as SwingTalkService.checkBluetooth: the bonded device with the app's name
		for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
			if (device.getName().equalsIgnoreCase("SwingTalk")) {
				assertTrue(helper.connect(device.getAddress()));
			}
		}
	}

	private BluetoothHelperUtil listen() {
		BluetoothHelperUtil helper = BluetoothHelperUtil.getInstance(RuntimeEnvironment.getApplication());
		helper.setOnBluetoothHelperListener(new BluetoothHelperUtil.BluetoothHelperListeners() {
			public void receivedShotData() {
			}
			public void sendBluetoothCommand() {
			}
			public void saveBluetoothData(String file_name, String file_path) {
				file = file_name;
				path = file_path;
				saved.countDown();
			}
			public void disableBluetooth() {
			}
			public void failBluetoothConnect(String mac_add) {
			}
			public void succesBluetoothConnect(String mac_add) {
				connected = mac_add;
			}
			public void failTimeout() {
				timedOut.countDown();
			}
		});
		return helper;
	}

	@Test
	public void swingIsRecordedAndAnalysed() throws Exception {
		connect();
		sensor.stream(SensorStandIn.swing(3.2, 42, 0, false, 2.5, 3));
		assertTrue(saved.await(10, TimeUnit.SECONDS));
		assertTrue(path.endsWith("/swinganalysis/"));
		// One saved line per streamed sample: 757 here, which the parsed result also reports as
		// its data size below.
		assertEquals(757, Files.readAllLines(new File(path + file).toPath()).size());
		assertEquals("mn", sensor.mode);

		final String[] result = new String[2];
		DataProc proc = new DataProc();
		proc.setOnDataProcListener(new DataProc.DataProcListener() {
			public void dataProcResultMsg(int what, String workingDir, String bzFileName, String rawFile) {
				result[0] = what + " " + rawFile;
				result[1] = bzFileName;
			}
		});
		// The copy is made first because doProc deletes the raw file it analyses, as checked after
		// the call.
		Files.copy(new File(path + file).toPath(), new File(path + "again_" + file).toPath());
		assertEquals(1, proc.doProc(DataProc.CLUB_TYPE.GZ_CLUBTYPE_DRIVER, 0f, file, path, 0));
		assertEquals(DataProc.DP_SUCCESS + " " + file, result[0]);
		// The compressed result is named "^_" plus an eight-digit and a six-digit block and
		// ".json.bz2", and must not be empty.
		assertTrue(result[1].matches("\\^_\\d{8}_\\d{6}\\.json\\.bz2") && new File(path + result[1]).length() > 0);
		assertFalse(new File(path + file).exists());

		SwingResultJson swing = ResultData.getInstance().openResultJsonUsingGson(path, "result.json", RuntimeEnvironment.getApplication(), file);
		// The analysed values have to match the parameters given to SensorStandIn.swing within the
		// stated tolerances, such as 3.2 plus or minus 0.1 for the tempo ratio.
		assertEquals(3.2, swing.getEtc_data().getTempoRatio(), 0.1);
		assertEquals(42, swing.getEtc_data().getClubSpeed(), 1);
		assertEquals(2.5, swing.getImpact_data().getFaceToAddress(), 0.5);
		assertEquals(3, swing.getImpact_data().getClubPath(), 0.5);
		assertEquals(1, swing.getHandsType());
		SwingResultJson.SwingPhaseInfo phase = swing.getSwingPhase();
		assertTrue(phase.getADDR() < phase.getTOP() && phase.getTOP() < phase.getIMPACT() && phase.getIMPACT() < phase.getEND());
		assertEquals(757, swing.getData().size());

		// the overload given the club's sizes analyses the file it is handed, after a finished analysis
		assertEquals(1, proc.doProc(1130.3f, 140f, 55.5f, 10.5f, 1f, 0, 0f, "again_" + file, path));
		assertEquals(DataProc.DP_SUCCESS + " again_" + file, result[0]);
		assertFalse(new File(path + "again_" + file).exists());
	}

	@Test
	public void failedConnectLeavesTheNextFreeAndAnIncomingLinkReachesTheService() throws Exception {
		BluetoothHelperUtil helper = listen();
		// a bonded sensor that does not answer (switched off): both attempts fail
		assertFalse(helper.connect("00:11:22:33:44:66"));
		assertTrue(helper.connect("00:11:22:33:44:55"));
		assertEquals("00:11:22:33:44:55", connected);

		// the sensor connecting in: the service's listener hears of it
		connected = null;
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		BluetoothSocket socket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		socket.connect();
		// Handing an already connected socket to the helper reports the link through the same
		// succesBluetoothConnect callback.
		helper.connected(socket, device);
		assertEquals("00:11:22:33:44:55", connected);
	}

	@Test
	public void destroyedLinkStopsReading() throws Exception {
		connect();
		// Polls for up to five seconds until the handshake has set the "mn" mode, so the link is
		// fully up before it is destroyed.
		for (int wait = 0; !"mn".equals(sensor.mode) && wait < 5000; wait += 10) {
			Thread.sleep(10);
		}
		BluetoothHelperUtil.getInstance(RuntimeEnvironment.getApplication()).setdestory();
		sensor.stream(SensorStandIn.swing(3.2, 42, 0, false, 2.5, 3));
		assertFalse(saved.await(4, TimeUnit.SECONDS));
	}

	@Test
	public void streamThatStopsShortTimesOutAndTheLinkRecovers() throws Exception {
		// With club number 20 and the "E" mode stored, the handshake sets the "mp" mode and saved
		// files go to the swing-test folder.
		SharedPreferencesUtil.set(Cmd.SWING_CLUB_NUM, "20");
		SharedPreferencesUtil.set(Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "E");
		connect();
		// Only the first ten packets of a swing are sent, so the stream stops short and the helper
		// reports a timeout.
		sensor.stream(Arrays.copyOf(SensorStandIn.swing(3, 40, 0, false, 0, 0), 10 * SensorStandIn.PACKET));
		assertTrue(timedOut.await(10, TimeUnit.SECONDS));
		// A count still at 1 means the saved latch never opened, so the cut-off stream was not
		// saved.
		assertEquals(1, saved.getCount());

		// reconnected with the handshake run again (putter mode, a self-test swing)
		sensor.stream(SensorStandIn.swing(2, 1.5, 20, true, -1, 0));
		assertTrue(saved.await(10, TimeUnit.SECONDS));
		assertEquals("mp", sensor.mode);
		assertTrue(path.endsWith("/swingtest/"));
	}
}
