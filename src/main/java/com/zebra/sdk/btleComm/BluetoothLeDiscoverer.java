package com.zebra.sdk.btleComm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * This class performs device discovery on Bluetooth LE devices
 */
public class BluetoothLeDiscoverer {
	
	/** The default time BT LE scanning will run for */
	private static long SCAN_PERIOD_MS = 30000; // 30s
	/** The time we are currently scanning */
	private static long scanPeriod;
	
	/** Keep track of printers we find, avoid telling the client about the same one twice*/
	private Map<String, BluetoothDevice> discoveredDevices = new HashMap<String, BluetoothDevice>();
	
	/** The UUID of ZebraUtils.*/
	private final UUID serviceUuid = UUID.fromString("0000fe79-c570-11e3-9507-0002a5d5c51b");

	/** The Bluetooth Adapter used to for device discovery. */
	private BluetoothAdapter bluetoothAdapter;

	/** The DiscoveryHandler to be notified of any discoveries. */
	private DiscoveryHandler handler;
	
	/** Context, passed in from public exposed interfaces */
	private Context context;

	/**
	 * This is invoked when a Bluetooth LE device is advertising
	 * services. If the device advertises the Zebra service and has not
	 * been reported yet, the {@link DiscoveryHandler#foundPrinter} method is invoked.
	 */
	private BluetoothAdapter.LeScanCallback scanCallback = null;

	/**
	 * Private constructor
	 * 
	 * @param context Activity context. 
	 * @param handler The {@link DiscoveryHandler DiscoveryHandler} to be notified of discoveries
	 */
	private BluetoothLeDiscoverer(Context context, DiscoveryHandler handler) {
		// scanPeriod is static, so each new discoverer resets the shared period to the 30000 ms
		// default.
		this.context = context;
		this.handler = handler;
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		scanPeriod = SCAN_PERIOD_MS;
	}

	/**
	 * Creates the scan callback, schedules the scan to be stopped,
	 * and starts the scan. 
	 */
	private void startScan() {
		// With no adapter, nothing is scanned and discoveryFinished is never sent.
		if (bluetoothAdapter != null) {
		    // A device is reported at most once per discoverer, keyed by its address, and only if
		    // its advertisement lists serviceUuid. A device without it is checked again on each
		    // advertisement.
		    scanCallback = new BluetoothAdapter.LeScanCallback() {
	            @Override
	            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
	                // Scan until time is up, collect any results
	                if (!discoveredDevices.containsKey(device.getAddress()) && hasZebraService(scanRecord)) {
	                    handler.foundPrinter(new DiscoveredPrinterBluetoothLe(device.getAddress(), device.getName(), context));
	                    discoveredDevices.put(device.getAddress(), device);
	                }
	            }
			};
			

			// Stop the scan after a delay
			Handler h = new Handler(Looper.getMainLooper());
			// The stop is posted to the main looper, so it runs after scanPeriod even if nothing
			// is found. stopScan also sends discoveryFinished.
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					stopScan();
				}
			}, BluetoothLeDiscoverer.scanPeriod);
			
			// The scan starts only after its stop has been scheduled.
			bluetoothAdapter.startLeScan(scanCallback);
		}
	}
	
	/**
	 * Starts discovery of Bluetooth Low Energy devices. Creates a
	 * BluetoothLeDiscoverer for the provided handler and starts
	 * scanning. As devices are
	 * discovered, {@link DiscoveryHandler#foundPrinter} is
	 * invoked on the DiscoveryHandler that is passed in. If device
	 * discovery fails, {@link DiscoveryHandler#discoveryError(String)} is 
	 * invoked on the DiscoveryHandler provided.
	 *
	 * @param context Context
	 * @param discoveryHandler The DiscoveryHandler to be notified
	 */
	public static void discoverPrinters(Context context, DiscoveryHandler discoveryHandler) throws ConnectionException {
		// Errors go to the handler instead of being thrown. The checks run in this order: LE
		// feature, adapter present, adapter enabled. The first failure gives the message.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		String errorMessage = "";
		boolean error = true;

		if (!(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))) {
			errorMessage = "No bluetooth low energy radio found";
		} else if (bluetoothAdapter == null) {
			errorMessage = "No bluetooth radio found";
		} else if (!bluetoothAdapter.isEnabled()) {
			errorMessage = "Bluetooth radio is currently disabled";
		} else {
			error = false;
		}

		if (error) {
			discoveryHandler.discoveryError(errorMessage);
		} else {
			// Cancel discovery if it is already running
			if (bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.cancelDiscovery();
			}

			// The application context is kept in place of the caller's, so the discoverer and the
			// printers it reports hold no Activity.
			BluetoothLeDiscoverer finder = new BluetoothLeDiscoverer(context.getApplicationContext(), discoveryHandler);
			finder.startScan();
		}
	}
	
	/**
	 * True only when the parsed advertisement holds exactly the UUID in serviceUuid.
	 */
	private boolean hasZebraService(byte[] scanRecord) {
	    return parseServiceUuids(scanRecord).contains(serviceUuid);
	}
	
	/**
	 * Parse the service UUIDs from the byte array scanRecord.
	 * @param scanRecord advertisement record
	 */
	private static ArrayList<UUID> parseServiceUuids(final byte[] scanRecord) {
	    // The record is read as length-type-data fields. The length byte counts the type byte plus
	    // the data, so "03 03 79 FE" has length 3, type 3 and two data bytes.
	    final ArrayList<UUID> serviceUuids = new ArrayList<UUID>();

	    // UUID values in advertisements are sent least significant byte first.
	    ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);

	    // Parsing stops when fewer than 3 bytes remain, at a zero length (padding), or at a length
	    // running past the end of the buffer.
	    while (buffer.remaining() > 2) {
	        int length = buffer.get() & 0xFF;
	        if (length == 0)
	        	break;
	        if (length > buffer.remaining())
	        	break;

	        byte type = buffer.get();
	        int dataLength = length - 1;
	        // end is saved so the buffer skips any bytes of the field left unread, such as an odd
	        // trailing byte.
	        int end = buffer.position() + dataLength;
	        switch (type) {
	            case 0x02: // Partial list of 16-bit UUIDs
	            case 0x03: // Complete list of 16-bit UUIDs
	                while (dataLength >= 2) {
	                    // Each 16-bit value fills the first group of a fixed 128-bit template,
	                    // e.g. 0xFE79 gives "0000fe79-c570-11e3-9507-0002a5d5c51b".
	                    final String short_uuid_format = String.format("%08x-c570-11e3-9507-0002a5d5c51b", buffer.getShort());
                        serviceUuids.add(UUID.fromString(short_uuid_format));
	                    dataLength -= 2;
	                }
	                break;

	            case 0x06: // Partial list of 128-bit UUIDs
	            case 0x07: // Complete list of 128-bit UUIDs
	                while (dataLength >= 16) {
	                    // In little-endian order the low 8 bytes come first, so lsb is read before
	                    // msb.
	                    long lsb = buffer.getLong();
	                    long msb = buffer.getLong();
	                    serviceUuids.add(new UUID(msb, lsb));
	                    dataLength -= 16;
	                }
	                break;

	            default:
	                break;
	        }
	        buffer.position(end);
	    }

		return serviceUuids;
	}


	/**
	 * Stops the scan if it is running and notifies the handler that discovery has finished.
	 * 
	 * This may be called more than once.
	 */
	private void stopScan() {
	    // Clearing scanCallback makes a second call skip stopLeScan, but discoveryFinished is sent
	    // on every call.
	    if (this.bluetoothAdapter != null) {
	        if (this.scanCallback != null) {
	            bluetoothAdapter.stopLeScan(this.scanCallback);
	            this.scanCallback = null;
	        }
	    }
	    if (handler != null) {
	        handler.discoveryFinished();
	    }
	}
}
