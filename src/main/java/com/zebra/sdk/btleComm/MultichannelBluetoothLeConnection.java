/*
 * Gives a multichannel connection a text form that names the Bluetooth LE printing channel's
 * address and device name.
 */
package com.zebra.sdk.btleComm;

import com.zebra.sdk.comm.MultichannelConnection;

/**
 * Represents a MultichannelBluetoothLeConnection to a Bluetooth LE accessory
 */
public class MultichannelBluetoothLeConnection extends MultichannelConnection {
    @Override
    public String toString() {
    	// The device name is empty before connect and after close.
    	return "BluetoothLe_MULTI:" + ((BluetoothLeConnection)printingChannel).getAddress() + ":" + ((BluetoothLeConnection)printingChannel).getDeviceName();
    }

}
