package com.zebra.sdk.btleComm.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to track the connection counts and connection data of each Bluetooth LE device.
 */
public class BluetoothDeviceCollection {
    /**
     * Keeps track of the connection data per Bluetooth LE device.
     */
    private static Map<String, BluetoothLeDeviceConnectionData> connectionData = new HashMap<String, BluetoothLeDeviceConnectionData>();

    /**
     * Keeps track of the number of connections per Bluetooth LE device.
     */
    private static Map<String, Integer> connectionCounts = new HashMap<String, Integer>();

    /**
     * Releases a connection for the device.
     *
     * @param address the device address
     */
    public static void releaseConnection(String address) {
        // The count never goes below zero. Releasing an unknown address records it with a count of
        // 0.
        int connectionCount = getConnectionCount(address);
        connectionCount = connectionCount > 0 ? connectionCount - 1 : 0;
        connectionCounts.put(address, connectionCount);
    }

    /**
     * Gets the connection data associated with a device.
     *
     * @param address the device address with connection data
     * @return the connection data
     */
    public static BluetoothLeDeviceConnectionData getConnectionData(String address) {
        // Returns null if no data was created for the address. The maps are static, so every
        // connection to one address shares its entry.
        return connectionData.get(address);
    }

    /**
     * Gets the number of connections for the device.
     *
     * @param address the device address
     * @return the number of connections for the device
     */
    public static int getConnectionCount(String address) {
        // An unknown address reads as 0.
        Integer count = connectionCounts.get(address);
        return count == null ? 0 : count;
    }

    /**
     * Get a connection for the device.
     *
     * @param address the device address
     */
    public static void acquireConnection(String address) {
        // The count has no upper limit, so each acquire needs exactly one matching release.
        int connectionCount = getConnectionCount(address);
        connectionCount += 1;
        connectionCounts.put(address, connectionCount);
    }

    /**
     * Create connection data for a device.
     *
     * @param address the device address
     */
    public static void createConnectionData(String address) {
        // Replaces any existing entry, dropping its received data and GATT reference.
        connectionData.put(address, new BluetoothLeDeviceConnectionData());
    }

    /**
     * Removes the connection count and data of a device.
     *
     * @param address the device address
     */
    public static void removeConnectionData(String address) {
        // Drops both the data and the count, so the next acquire starts again from 0.
        connectionData.remove(address);
        connectionCounts.remove(address);
    }
}
