package com.zebra.sdk.btleComm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.zebra.sdk.btleComm.internal.BluetoothLeHelper;
import com.zebra.sdk.btleComm.internal.BluetoothLeZebraConnectorImpl;
import com.zebra.sdk.comm.ConnectionA;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.internal.ZebraConnector;
import com.zebra.sdk.util.internal.Sleeper;

/**
 * This class provides a way to communicate with a Bluetooth LE
 * device.
 */
public class BluetoothLeConnection extends ConnectionA {

	/** The device's MAC address, in the form "XX:XX:XX:XX:XX:XX" */
	protected String address;

	/** The name of the device. */
	protected String deviceName = "";

	/**
	 * Creates an instance of a <code>BluetoothLeConnection</code>
	 * 
	 * @param connector A connector to use for communication
	 * @param address The address to connect to, in the form "xxxxxxxxxxxx"
 	 * @param maxTimeoutForRead the max amount of time to wait for a read operation in milliseconds
	 * @param timeToWaitForMoreData the amount of idle time allowed between receiving data in milliseconds
	 * @param context The Android context
	 */
	protected BluetoothLeConnection(
			ZebraConnector connector, 
			String address,
			int maxTimeoutForRead,
			int timeToWaitForMoreData,
			Context context) {
		// The address and timeouts are stored as given. The public constructors pass an address
		// already normalized to colon-separated upper case.
		super();
		this.zebraConnector = connector;
		this.address = address;
		this.maxTimeoutForRead = maxTimeoutForRead;
		this.timeToWaitForMoreData = timeToWaitForMoreData;
	}

	/**
	 * Creates an instance of a <code>BluetoothLeConnection</code>
	 * 
	 * @param address The address to connect to, in the form "xxxxxxxxxxxx"
	 * @param maxTimeoutForRead the max amount of time to wait for a read operation in milliseconds
	 * @param timeToWaitForMoreData the amount of idle time allowed between receiving data in milliseconds
	 * @param context The Android context
	 */
	public BluetoothLeConnection(
			String address, 
			int maxTimeoutForRead,
			int timeToWaitForMoreData,
			Context context) {
		// The address is normalized twice, so the connector and the field hold the same form, e.g.
		// "ac3fa4123456" becomes "AC:3F:A4:12:34:56".
		this(new BluetoothLeZebraConnectorImpl(BluetoothLeHelper.normalizeMacAddress(address), context), 
			 BluetoothLeHelper.normalizeMacAddress(address), 
			 maxTimeoutForRead,
			 timeToWaitForMoreData,
			 context);
	}

	/**
	 * Creates an instance of a <code>BluetoothLeConnection</code> 
	 * using five seconds (5000 ms) for a timeout and half a second (500 ms) as time 
	 * to wait for more data.
	 * 
	 * @param address The address to connect to, in the form "xxxxxxxxxxxx"
	 * @param context The Android context
	 */
	public BluetoothLeConnection(String address, Context context) {
		// A read waits at most 5000 ms in all and ends after 500 ms with no new data.
		this(address, 5000, 500, context);
	}

    /* (non-Javadoc)
	 * @see ConnectionA#connect()
	 */
	@Override
	public void connect() throws ConnectionException {
		// Classic discovery is cancelled before connecting. The name is read only after
		// super.connect() returns, so a failed connect leaves deviceName as it was.
		BluetoothLeHelper.cancelDiscovery();
		super.connect();
		deviceName = readDeviceName();
	}

	/* (non-Javadoc)
	 * @see com.zebra.sdk.comm.Connection#close()
	 */
	@Override
	public void close() throws ConnectionException {
		 // After a successful reestablishment, close waits 5000 ms before clearing the name and
		 // running the base close.
		 if (communicationReestablishmentSuccessful) {
		    Sleeper.sleep(5000L);
		 }
		deviceName = "";
		super.close();
	}
	
	/**
	 * Reads the device's name.
	 * 
	 * @return the Bluetooth Device name
	 * @throws ConnectionException if the device address is invalid
	 */
	private String readDeviceName() throws ConnectionException {
		// getRemoteDevice throws IllegalArgumentException for an address not in colon-separated
		// upper-case form, and this is rethrown as ConnectionException. The returned name may be
		// null.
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

	/**
	 * Returns the name of the Bluetooth device
	 * 
	 * @return the device's name
	 */
	public String getDeviceName() {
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
		// Gives "BluetoothLe:<address>:<name>", e.g. "BluetoothLe:AC:3F:A4:12:34:56:" before
		// connect, while the name is still empty.
		return "BluetoothLe:" + this.getAddress() + ":" + this.getDeviceName();
	}
}
