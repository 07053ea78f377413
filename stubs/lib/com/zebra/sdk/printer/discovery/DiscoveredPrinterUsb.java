/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls. Its
 * connection reaches the simulated printer (com.zebra.sdk.comm.internal.StandInPrinter).
 */
package com.zebra.sdk.printer.discovery;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.internal.StandInPrinter;

/**
 * A printer attached over USB, addressed by its device name.
 */
public class DiscoveredPrinterUsb extends DiscoveredPrinter {

    public DiscoveredPrinterUsb(String deviceName) {
        super(deviceName);
    }

    @Override
    public Connection getConnection() {
        return StandInPrinter.connection(address);
    }
}
