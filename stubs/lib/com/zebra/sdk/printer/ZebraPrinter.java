/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;

/**
 * A printer on an open connection.
 */
public interface ZebraPrinter {

    /** Read from the printer on every call. */
    PrinterLanguage getPrinterControlLanguage() throws ConnectionException;

    PrinterStatus getCurrentStatus() throws ConnectionException;
}
