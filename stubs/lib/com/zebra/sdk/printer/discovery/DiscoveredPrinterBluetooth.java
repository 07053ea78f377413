/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls. Its
 * connection reaches the simulated printer (com.zebra.sdk.comm.internal.StandInPrinter).
 */
package com.zebra.sdk.printer.discovery;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.internal.StandInPrinter;

/**
 * A printer found over Bluetooth.
 */
public class DiscoveredPrinterBluetooth extends DiscoveredPrinter {

    /** The device's Bluetooth name, may be null. */
    public final String friendlyName;

    public DiscoveredPrinterBluetooth(String address, String friendlyName) {
        super(address);
        this.friendlyName = friendlyName;
        discoveryDataMap.put("MAC_ADDRESS", address);
        discoveryDataMap.put("FRIENDLY_NAME", friendlyName);
    }

    @Override
    public Connection getConnection() {
        return StandInPrinter.connection(address);
    }
}
