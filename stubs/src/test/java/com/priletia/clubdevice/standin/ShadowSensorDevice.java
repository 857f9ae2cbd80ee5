/*
 * Part of the club sensor stand-in (SensorStandIn): Robolectric's ShadowBluetoothDevice with the
 * createInsecureRfcommSocketToServiceRecord that util/BluetoothHelperUtil connects with. A device
 * paired through SensorStandIn.pair answers on the serial-port service with a new socket served by
 * the stand-in; any other device or service fails as a connect to an absent device would.
 * Registered in src/test/resources/robolectric.properties.
 */
package com.priletia.clubdevice.standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class ShadowSensorDevice extends ShadowBluetoothDevice {
	static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	@RealObject
	private BluetoothDevice device;

	@Implementation
	protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
		SensorStandIn sensor = SensorStandIn.paired(device.getAddress());
		// Throws at creation; on Android this call succeeds and connect() fails instead.
		if (sensor == null || !SERIAL_PORT.equals(uuid)) {
			throw new IOException("Service discovery failed");
		}
		return sensor.open();
	}
}
