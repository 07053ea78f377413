/*
 * Opens Bluetooth LE sockets on the status service and characteristic rather than the parent's,
 * connecting each one and waiting one second before returning it.
 */
package com.zebra.sdk.btleComm.internal;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.internal.ZebraSocket;
import com.zebra.sdk.util.internal.Sleeper;

import java.io.IOException;
import java.util.UUID;

public class BluetoothLeStatusZebraConnectorImpl extends BluetoothLeZebraConnectorImpl {
    private static final UUID statusServiceUuid = UUID.fromString("38eb4a83-c570-11e3-9507-0002a5d5c51b");
    private static final UUID statusCharacteristicUuid = UUID.fromString("38eb4a84-c570-11e3-9507-0002a5d5c51b");
    
    @Override
    public ZebraSocket createSocket() throws ConnectionException {
        ZebraBluetoothLeSocket socket = new ZebraBluetoothLeSocket(this.address, this.context, statusServiceUuid, statusCharacteristicUuid);
        try {
            socket.connect();
            Sleeper.sleep(1000);
        } catch (IOException e) {
            // Only an IOException from connect is converted here; its message carries over, but
            // the cause is dropped.
            throw new ConnectionException(e.getMessage());
        }
        return socket;
    }

    protected BluetoothLeStatusZebraConnectorImpl() {
        // Leaves address and context null, and createSocket passes both fields straight to the
        // socket.
        super(null, null);
    }
}
