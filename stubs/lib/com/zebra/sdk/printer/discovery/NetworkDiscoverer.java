/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls. No
 * network is probed: the stand-in has one network printer (com.zebra.sdk.comm.internal.StandInPrinter),
 * and it answers in whatever range is searched.
 */
package com.zebra.sdk.printer.discovery;

/**
 * Finds network printers.
 */
public final class NetworkDiscoverer {

    /** The host number at which the stand-in printer answers in a searched range. */
    private static final String PRINTER_HOST = "50";

    private NetworkDiscoverer() {
    }

    /**
     * Searches a range such as "192.168.1.*" or "10.0.*.*" and reports the printer found there,
     * then the end of the search; a range that is no dotted IPv4 range gives discoveryError.
     */
    public static void subnetSearch(DiscoveryHandler handler, String subnetRange) {
        if (subnetRange == null || !subnetRange.matches("(\\d{1,3}|\\*)(\\.(\\d{1,3}|\\*)){3}")) {
            handler.discoveryError("Invalid subnet range: " + subnetRange);
            return;
        }
        handler.foundPrinter(new DiscoveredPrinterNetwork(subnetRange.replace("*", PRINTER_HOST), 9100));
        handler.discoveryFinished();
    }
}
