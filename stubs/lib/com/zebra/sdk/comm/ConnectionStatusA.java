/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.comm;

/**
 * A connection used for the printer's status channel.
 */
public abstract class ConnectionStatusA extends ConnectionA {

    protected ConnectionStatusA() {
    }
}
