/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.comm;

/**
 * Thrown when a printer connection cannot be opened, written, read or closed.
 */
public class ConnectionException extends Exception {

    public ConnectionException(String message) {
        super(message);
    }
}
