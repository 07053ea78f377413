/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.comm.internal;

/**
 * Base of the helpers that reconnect to a printer after it restarts.
 */
public abstract class ConnectionReestablisherBase {
}
