/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls. The
 * socket reaches the simulated printer at its address (com.zebra.sdk.comm.internal.StandInPrinter).
 */
package com.zebra.sdk.btleComm.internal;

import android.content.Context;

import com.zebra.sdk.comm.internal.StandInPrinter;

import java.util.UUID;

/**
 * A socket to a Bluetooth LE printer over one service and characteristic.
 */
public class ZebraBluetoothLeSocket extends StandInPrinter.Socket {

    public ZebraBluetoothLeSocket(String address, Context context, UUID serviceUuid, UUID characteristicUuid) {
        super(address);
    }
}
