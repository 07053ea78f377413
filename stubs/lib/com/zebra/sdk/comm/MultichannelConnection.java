/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.comm;

/**
 * A printer reached over separate printing and status channels.
 */
public abstract class MultichannelConnection {

    protected Connection printingChannel;
}
