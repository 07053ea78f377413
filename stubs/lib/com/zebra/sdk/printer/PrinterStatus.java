/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

/**
 * A printer's status, read from its "head.latch" and "media.status" settings when created.
 */
public class PrinterStatus {

    public final boolean isHeadOpen;

    public final boolean isPaperOut;

    /** True when the head is closed and media is in. */
    public final boolean isReadyToPrint;

    PrinterStatus(Connection connection) throws ConnectionException {
        isHeadOpen = "open".equals(SGD.GET("head.latch", connection));
        isPaperOut = "out".equals(SGD.GET("media.status", connection));
        isReadyToPrint = !isHeadOpen && !isPaperOut;
    }

    @Override
    public String toString() {
        return "PrinterStatus(ready=" + isReadyToPrint + ", headOpen=" + isHeadOpen + ", paperOut=" + isPaperOut + ")";
    }
}
