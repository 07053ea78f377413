/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.printer.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Finds Bluetooth printers among the devices paired with this one.
 */
public final class BluetoothDiscoverer {

    private BluetoothDiscoverer() {
    }

    /**
     * Reports each paired device whose class is an imaging device, then the end of the search. A
     * missing or disabled radio, or no permission to read the paired devices, gives
     * discoveryError.
     */
    public static void findPrinters(Context context, DiscoveryHandler handler) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            handler.discoveryError("No bluetooth radio found");
            return;
        }
        if (!adapter.isEnabled()) {
            handler.discoveryError("Bluetooth radio is currently disabled");
            return;
        }
        try {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                BluetoothClass type = device.getBluetoothClass();
                if (type != null && type.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    handler.foundPrinter(new DiscoveredPrinterBluetooth(device.getAddress(), device.getName()));
                }
            }
        } catch (SecurityException e) {
            handler.discoveryError(e.getMessage());
            return;
        }
        handler.discoveryFinished();
    }
}
