/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls. Its
 * connection reaches the simulated printer (com.zebra.sdk.comm.internal.StandInPrinter).
 */
package com.zebra.sdk.printer.discovery;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.internal.StandInPrinter;

/**
 * A printer found on the network.
 */
public class DiscoveredPrinterNetwork extends DiscoveredPrinter {

    public DiscoveredPrinterNetwork(String address, int port) {
        super(address);
        discoveryDataMap.put("ADDRESS", address);
        discoveryDataMap.put("PORT_NUMBER", String.valueOf(port));
    }

    @Override
    public Connection getConnection() {
        return StandInPrinter.connection(address);
    }
}
