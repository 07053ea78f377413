/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls, working
 * against the simulated printer in com.zebra.sdk.comm.internal.StandInPrinter.
 */
package com.zebra.sdk.comm;

/**
 * A link to a printer: opened, written to, read from and closed.
 */
public interface Connection {

    void open() throws ConnectionException;

    void close() throws ConnectionException;

    void write(byte[] data) throws ConnectionException;

    /** Returns the bytes the printer has answered so far, possibly none. */
    byte[] read() throws ConnectionException;
}
