/*
 * Single-method listener taking a BluetoothDevice through onDeviceFound.
 */
package app.printer;

import android.bluetooth.BluetoothDevice;

public interface BluetoothDeviceCallback {
    void onDeviceFound(BluetoothDevice bluetoothDevice);
}
