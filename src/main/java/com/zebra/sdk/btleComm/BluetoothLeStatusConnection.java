package com.zebra.sdk.btleComm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.zebra.sdk.btleComm.internal.BluetoothLeHelper;
import com.zebra.sdk.btleComm.internal.BluetoothLeZebraConnectorImpl;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.ConnectionStatusA;
import com.zebra.sdk.util.internal.Sleeper;

/**
 * This class provides a way to communicate with a Bluetooth LE
 * device.
 */
public class BluetoothLeStatusConnection extends ConnectionStatusA {

	/** The device's MAC address, in the form "XX:XX:XX:XX:XX:XX" */
	protected String address;

	/** The name of the device. */
	protected String deviceName;

	/**
	 * Creates a status connection to the device, the address normalized as BluetoothLeConnection
	 * does, e.g. "ac3fa4123456" becomes "AC:3F:A4:12:34:56".
	 *
	 * @param address The address to connect to, in the form "xxxxxxxxxxxx"
	 * @param context The Android context
	 */
	public BluetoothLeStatusConnection(String address, Context context) {
		super();
		this.address = BluetoothLeHelper.normalizeMacAddress(address);
		this.zebraConnector = new BluetoothLeZebraConnectorImpl(this.address, context);
	}

	/**
	 * Reads the device's name.
	 * 
	 * @return the Bluetooth Device name
	 * @throws ConnectionException if the device address is invalid
	 */
	private String readDeviceName() throws ConnectionException {
		// An invalid address gives ConnectionException, and the returned name may be null.
		String deviceName = "";

		try {
			BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
			BluetoothDevice btDevice = bluetooth.getRemoteDevice(address);
			deviceName = btDevice.getName();
		} catch (IllegalArgumentException e) {
		    throw new ConnectionException("Error reading from connection: " + e.getMessage());
		} 

		return deviceName;
	}

	/* (non-Javadoc)
	 * @see ConnectionA#connect()
	 */
	@Override
	public void connect() throws ConnectionException {
		// Discovery is cancelled first. The name is read only after the base connect succeeds.
		BluetoothLeHelper.cancelDiscovery();
		super.connect();
		deviceName = readDeviceName();
	}

	/* (non-Javadoc)
	 * @see com.zebra.sdk.comm.Connection#close()
	 */
	@Override
	public void close() throws ConnectionException {
		 // Waits 5000 ms after a successful reestablishment before clearing the name and closing.
		 if (communicationReestablishmentSuccessful) {
		    Sleeper.sleep(5000L);
		 }
		deviceName = "";
		super.close();
	}

	/**
	 * Returns the name of the Bluetooth device
	 * 
	 * @return the device's name
	 */
	public String getDeviceName() {
		// Null until connect, since the field has no initial value. close sets it to "".
		return this.deviceName;
	}

	/**
	 * Gets the device's address 
	 * 
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Format "BluetoothLe_STATUS:<address>:<name>". The name part reads "null" before connect.
		return "BluetoothLe_STATUS:" + this.getAddress() + ":" + this.getDeviceName();
	}
}
