/*
 * Passes each Bluetooth device reported by a device-found broadcast to the callback given at
 * construction. Broadcasts with any other action are ignored.
 */
package sk.seldanex.utils.zplprint;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import app.printer.BluetoothDeviceCallback;

public final class BluetoothDiscovery extends BroadcastReceiver {

    private final BluetoothDeviceCallback deviceCallback;

    public BluetoothDiscovery(BluetoothDeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // A found broadcast without the device extra throws a NullPointerException here, so
            // the callback never receives null.
            BluetoothDevice device = Objects.requireNonNull(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));

            deviceCallback.onDeviceFound(device);
        }
    }
}
