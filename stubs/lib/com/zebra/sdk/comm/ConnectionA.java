/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls, working
 * against the simulated printer in com.zebra.sdk.comm.internal.StandInPrinter.
 */
package com.zebra.sdk.comm;

import com.zebra.sdk.comm.internal.ZebraConnector;
import com.zebra.sdk.comm.internal.ZebraSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A connection over a socket that its connector creates when the connection opens.
 */
public abstract class ConnectionA implements Connection {

    protected ZebraConnector zebraConnector;

    /** The open socket, null while closed. */
    protected ZebraSocket commLink;

    protected int maxTimeoutForRead;

    protected int timeToWaitForMoreData;

    protected boolean communicationReestablishmentSuccessful;

    protected ConnectionA() {
    }

    protected ConnectionA(ZebraConnector zebraConnector) {
        this.zebraConnector = zebraConnector;
    }

    @Override
    public void open() throws ConnectionException {
        if (commLink == null) {
            connect();
        }
    }

    public void connect() throws ConnectionException {
        commLink = zebraConnector.createSocket();
    }

    @Override
    public void close() throws ConnectionException {
        if (commLink == null) {
            return;
        }
        try {
            commLink.close();
        } catch (IOException e) {
            throw new ConnectionException("Error closing connection: " + e.getMessage());
        } finally {
            commLink = null;
        }
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        if (commLink == null) {
            throw new ConnectionException("The connection is not open");
        }
        try {
            commLink.getOutputStream().write(data);
            commLink.getOutputStream().flush();
        } catch (IOException e) {
            throw new ConnectionException("Error writing to connection: " + e.getMessage());
        }
    }

    @Override
    public byte[] read() throws ConnectionException {
        if (commLink == null) {
            throw new ConnectionException("The connection is not open");
        }
        try {
            InputStream in = commLink.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (in.available() > 0) {
                out.write(in.read());
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new ConnectionException("Error reading from connection: " + e.getMessage());
        }
    }
}
