/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.comm.internal;

import com.zebra.sdk.comm.ConnectionException;

/**
 * Creates the connected socket of a connection.
 */
public interface ZebraConnector {

    ZebraSocket createSocket() throws ConnectionException;
}
