package com.zebra.sdk.btleComm.internal;

import android.bluetooth.BluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * This class manages all the connection data that is associated with a Bluetooth LE device connection.
 */
public class BluetoothLeDeviceConnectionData {

    /**
     * The gatt of the associated device.
     */
    private BluetoothGatt gatt;

    /**
     * Keeps track of the notification state of a characteristic.
     */
    private Map<UUID, Boolean> characteristicNotified;

    /**
     * Keeps track of the data received from the device characteristic.
     */
    private Map<UUID, ByteArrayOutputStream> receivedData;

    /**
     * Determines if the device is secure or not.
     */
    private boolean secure;

    /**
     * Determines if the connection is being used for reading data from the device.
     */
    private boolean readEnabled;

    /**
     * Determines if the connection is being used for writing data to the device.
     */
    private boolean writeEnabled;

    /**
     * The MTU size of data packets that can be sent over bluetooth interface.
     */
    private int mtuSize;

    /**
     * Creates an instance of <code>BluetoothLeDeviceConnectionData</code>.
     */
    public BluetoothLeDeviceConnectionData() {
    	// Starts with no GATT and not secure. The GATT is given later through setGatt.
    	this(null, false);
    }
    
    /**
     * Creates an instance of a <code>BluetoothLeDeviceConnectionData</code>.
     * 
     * @param gatt the gatt
     * @param secure indicates if the connection should be secure or not
     */
    public BluetoothLeDeviceConnectionData(BluetoothGatt gatt, boolean secure) {
        // Both maps start empty, and read and write start enabled. An MTU of 20 is the data room
        // left in the default 23-byte ATT MTU after its 3-byte header.
        this.gatt = gatt;
        this.characteristicNotified = new HashMap<UUID, Boolean>();
        this.receivedData = new HashMap<UUID, ByteArrayOutputStream>();
        this.secure = secure;
        this.readEnabled = true;
        this.writeEnabled = true;
        this.mtuSize = 20;
    }

	/**
     * Returns the data received for each characteristic.
     *
     * @return the data received for each characteristic
     */
    public Map<UUID, ByteArrayOutputStream> getReceivedData() {
        // Returns the live map, not a copy, so changes made by callers show up here.
        return this.receivedData;
    }

    /**
     * Returns information of whether a characteristic was previously notified or not.
     *
     * @return the characteristic notification state
     */
    public Map<UUID, Boolean> getCharacteristicNotified() {
        // Also the live map. Nothing here locks either map.
        return this.characteristicNotified;
    }

    /**
     * Returns the gatt of the associated device.
     *
     * @return the gatt of the device
     */
    public BluetoothGatt getGatt() {
        // Null until setGatt when the no-argument constructor was used.
        return this.gatt;
    }

    /**
     * Returns the MTU size of data packets over bluetooth interface.
     *
     * @return the MTU size of data packets
     */
    public int getMtuSize() {
        return this.mtuSize;
    }

    /**
     * Determines if the associated device is being used for write operations.
     *
     * @return true if the associated device is being used for write operations, otherwise false
     */
    public synchronized boolean isWriteEnabled() {
        // The read and write flags are read and written under the object lock, so a change on one
        // thread is seen on others. gatt, secure and mtuSize have no such lock.
        return this.writeEnabled;
    }

    /**
     * Determines if the device is secure.
     *
     * @return true if the device is secure, otherwise false
     */
    public boolean isSecure() {
        return this.secure;
    }

    /**
     * Determines if the associated device is being used for read operations.
     *
     * @return true if the associated device is being used for read operations, otherwise false
     */
    public synchronized boolean isReadEnabled() {
        return this.readEnabled;
    }

    /**
     * Enables or disables write operations for the associated device.
     *
     * @param write a value indicating if write operations can occur or not
     */
    public synchronized void setWriteEnabled(boolean write) {
        this.writeEnabled = write;
    }

    /**
     * Sets the gatt of the associated device.
     *
     * @param gatt the associated gatt
     */
    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /**
     * Enables or disables read operations for the associated device.
     *
     * @param read a value indicating if read operations can occur or not
     */
    public synchronized void setReadEnabled(boolean read) {
        this.readEnabled = read;
    }

    /**
     * Sets the MTU size of data packets over the bluetooth connection.
     *
     * @param size the MTU size for data packets.
     */
    public void setMtuSize(int size) {
        // Taken as given, with no range check.
        this.mtuSize = size;
    }

    /**
     * Sets the secure value of the device, indicating whether the device can be paired/bonded or not.
     *
     * @param secure a value indicating if the device can be paired/bonded
     */
    public void setSecure(boolean secure) {
        this.secure = secure;
    }
}
