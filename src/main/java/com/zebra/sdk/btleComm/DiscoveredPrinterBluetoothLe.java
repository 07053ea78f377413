package com.zebra.sdk.btleComm;

import android.content.Context;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.printer.discovery.DiscoveredPrinter;

/** Represents a remote Bluetooth Low Energy printer. */
public class DiscoveredPrinterBluetoothLe extends DiscoveredPrinter {
	
	/** The friendly name of the device. */
	public final String friendlyName;
	
	/** Context from which this was created (whatever was passed in discoverPrinters()) */
	public final Context context;
	
	/**
	 * Creates a DiscoveredPrinterBluetoothLe.
	 * 
	 * @param macAddress The MAC address of the printer.
	 * @param friendlyName The friendly name of the printer.
	 * @param context Activity context. 
	 */
	public DiscoveredPrinterBluetoothLe(String macAddress, String friendlyName, Context context) {
		// The MAC address is kept by the base class and also goes into the discovery map with the
		// friendly name, which may be null.
		super(macAddress);
		this.friendlyName = friendlyName;
		this.context = context;
		this.discoveryDataMap.put("MAC_ADDRESS", macAddress);
		this.discoveryDataMap.put("FRIENDLY_NAME", friendlyName);
	}
	
	public Connection getConnection() {
		// Each call returns a new connection that is not yet open, using the 5000 ms and 500 ms
		// defaults.
		return new BluetoothLeConnection(this.address, this.context);
	}
}
