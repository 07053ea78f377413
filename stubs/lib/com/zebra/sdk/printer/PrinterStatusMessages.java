/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.printer;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages that describe why a printer is not ready.
 */
public class PrinterStatusMessages {

    private final PrinterStatus status;

    public PrinterStatusMessages(PrinterStatus status) {
        this.status = status;
    }

    public String[] getStatusMessage() {
        List<String> messages = new ArrayList<>();
        if (status.isHeadOpen) {
            messages.add("Head Open");
        }
        if (status.isPaperOut) {
            messages.add("Paper Out");
        }
        return messages.toArray(new String[0]);
    }
}
