package com.zebra.sdk.btleComm.internal;

import android.bluetooth.BluetoothAdapter;

/**
 * Helper utility class to handle various Bluetooth LE tasks.
 */
public class BluetoothLeHelper {

    /**
     * Cancels any Bluetooth discovery. Preferably used before
     * establishing a connection.
     */
    public static void cancelDiscovery() {
        // Does nothing when the device has no Bluetooth adapter.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Takes in a Mac Address and returns the normalized uppercase version. Accepts both
     * colon separated (XX:XX:XX:XX:XX:XX) and simple "drop the colon paradigm"
     * (XXXXXXXXXXXX)
     *
     * @param address Address to be normalized.
     *
     * @return String representing the normalized address.
     */
    public static String normalizeMacAddress(String address) {
        // A null address comes back as null.
        if (address == null)
            return null;

        address = address.trim();

        StringBuilder macAddress = new StringBuilder();
        // Colons are added only when the value is 12 characters after trimming, e.g. "
        // ac3fa4123456 " becomes "AC:3F:A4:12:34:56". Any other length is only trimmed and
        // upper-cased, so a colon form passes through.
        if (address.length() == 12) {
            macAddress.append(address.substring(0, 2)).append(":");
            macAddress.append(address.substring(2, 4)).append(":");
            macAddress.append(address.substring(4, 6)).append(":");
            macAddress.append(address.substring(6, 8)).append(":");
            macAddress.append(address.substring(8, 10)).append(":");
            address = address.substring(10, 12);
        }
        macAddress.append(address);
        String output = macAddress.toString().toUpperCase();
        return output;
    }
}
