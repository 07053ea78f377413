package com.zebra.sdk.btleComm.internal;

import android.content.Context;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.internal.ZebraConnector;
import com.zebra.sdk.comm.internal.ZebraSocket;
import com.zebra.sdk.util.internal.Sleeper;

import java.io.IOException;
import java.util.UUID;

/**
 * This class creates ZebraBluetoothLeSocket objects.
 */
public class BluetoothLeZebraConnectorImpl implements ZebraConnector {
    /** The address the socket will connect to */
    protected String address;
    /** Context to perform bluetooth operations in */
    protected Context context;

    /** The BluetoothLE ZebraUtil UUID of the device. This is located in the Advertisement packet */
    private static final UUID serviceUuid = UUID.fromString("38eb4a81-c570-11e3-9507-0002a5d5c51b");

    /** The UUID of the ZebraUtil accessory characteristic */
    private static final UUID characteristicUuid = UUID.fromString("38eb4a82-c570-11e3-9507-0002a5d5c51b");

    /**
     * Create a socket connection to the provided address
     *
     * @param address to connect to, in the form "xx:xx:xx:xx:xx:xx"
     */
    public BluetoothLeZebraConnectorImpl(String address, Context context) {
        // The address is expected already in colon-separated form. BluetoothLeConnection
        // normalizes it before passing it here.
        this.address = address;
        this.context = context;
    }

    @Override
    public ZebraSocket createSocket() throws ConnectionException {
        // Each call creates and connects a new socket on the main service and characteristic.
        ZebraBluetoothLeSocket socket = new ZebraBluetoothLeSocket(this.address, this.context, serviceUuid, characteristicUuid);
        try {
            socket.connect();
            // Waits 1000 ms after connecting before the socket is returned. An IOException from
            // connect becomes a ConnectionException with its message only.
            Sleeper.sleep(1000);
        }  catch (IOException e) {
            throw new ConnectionException(e.getMessage());
        }
        return socket;
    }
}
