/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.printer;

/**
 * A printer running Link-OS.
 */
public interface ZebraPrinterLinkOs extends ZebraPrinter {
}
