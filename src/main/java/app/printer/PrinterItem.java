/*
 * Models a printer found through the Zebra SDK as one of four kinds: Bluetooth, Bluetooth LE,
 * network or USB. Each kind wraps the discovery object and exposes a connection, an address, a
 * display name and a type label for lists. The base class holds an optional user-set name, which
 * getTitle puts in front of the display name. Equality differs by kind: the Bluetooth, Bluetooth
 * LE and USB kinds compare the wrapped discovery object plus a live flag, while network printers
 * compare serial number and address.
 */
package app.printer;

import com.zebra.sdk.btleComm.DiscoveredPrinterBluetoothLe;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterBluetooth;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterNetwork;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterUsb;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PrinterItem {

    /**
     * Null until setName is called; while it is null, getTitle shows the display name alone.
     */
    private String name;

    private PrinterItem() {
    }

    /**
     * The marker argument is ignored, and each subclass shown passes null.
     */
    public PrinterItem(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Each kind shown here returns whatever connection its wrapped discovery object gives.
     */
    public abstract Connection getConnection();

    /**
     * DeviceDiffCallback uses this to decide whether an item's contents changed.
     */
    public abstract String getAddress();

    /**
     * For example, the name "Shelf" with the display name "unknown [A1]" gives "Shelf unknown
     * [A1]".
     */
    public final String getTitle() {
        return this.name != null
                ? this.name + " " + getDisplayName()
                : getDisplayName();
    }

    /**
     * getTitle combines this with the name; its format depends on the kind.
     */
    public abstract String getDisplayName();

    /**
     * A fixed transport label per kind, which PrinterAdapter shows as the row subtitle.
     */
    public abstract String getTypeName();

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }


    /**
     * Classic Bluetooth printer. The live flag is used only by equality, hashing and toString.
     */
    public static final class BluetoothPrinter extends PrinterItem {

        private final String address;
        private final String displayName;
        private final DiscoveredPrinterBluetooth raw;
        private final boolean live;
        private final String typeName;

        public BluetoothPrinter(DiscoveredPrinterBluetooth raw, boolean live) {
            super(null);

            this.raw = raw;
            this.live = live;
            StringBuilder builder = new StringBuilder();
            String friendlyName = this.raw.friendlyName;
            // A missing friendly name becomes "unknown", so the display name reads like "unknown
            // [address]".
            StringBuilder builder2 = builder.append(friendlyName == null ? "unknown" : friendlyName).append(" [");
            this.displayName = builder2.append(this.raw.address).append(']').toString();
            this.typeName = "Bluetooth";
            this.address = this.raw.address;
        }

        @Override
        public Connection getConnection() {
            return this.raw.getConnection();
        }

        @Override
        public String getAddress() {
            return this.address;
        }

        @Override
        public String getDisplayName() {
            return this.displayName;
        }

        @Override
        public String getTypeName() {
            return this.typeName;
        }

        /**
         * Items match only if their discovery objects are equal and their live flags agree. So the
         * same device seen once live and once not counts as two items in DeviceDiffCallback.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BluetoothPrinter)) {
                return false;
            }
            BluetoothPrinter bluetoothPrinter = (BluetoothPrinter) obj;
            if (!Intrinsics.areEqual(this.raw, bluetoothPrinter.raw)) {
                return false;
            }
            return isLive() == bluetoothPrinter.isLive();
        }

        public boolean isLive() {
            return this.live;
        }

        @Override
        public int hashCode() {
            // Consistent with equals: 31 times the raw hash, plus 1 when live.
            int hashCode = this.raw.hashCode() * 31;
            boolean isLive = isLive();
            return hashCode + (isLive ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Bluetooth(raw=" + this.raw + ", live=" + isLive() + ')';
        }
    }


    /**
     * Same fields and rules as BluetoothPrinter; only the discovery type, the "Bluetooth LE" type
     * name and the toString prefix differ.
     */
    public static final class BluetoothLePrinter extends PrinterItem {

        private final String address;
        private final String displayName;
        private final DiscoveredPrinterBluetoothLe raw;
        private final boolean live;
        private final String typeName;

        public BluetoothLePrinter(DiscoveredPrinterBluetoothLe raw, boolean live) {
            super(null);

            this.raw = raw;
            this.live = live;
            StringBuilder builder = new StringBuilder();
            String friendlyName = this.raw.friendlyName;
            StringBuilder builder2 = builder.append(friendlyName == null ? "unknown" : friendlyName).append(" [");
            this.displayName = builder2.append(this.raw.address).append(']').toString();
            this.typeName = "Bluetooth LE";
            this.address = this.raw.address;
        }

        @Override
        public Connection getConnection() {
            return this.raw.getConnection();
        }

        @Override
        public String getAddress() {
            return this.address;
        }

        @Override
        public String getDisplayName() {
            return this.displayName;
        }

        @Override
        public String getTypeName() {
            return this.typeName;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BluetoothLePrinter)) {
                return false;
            }
            BluetoothLePrinter bluetoothLePrinter = (BluetoothLePrinter) obj;
            if (!Intrinsics.areEqual(this.raw, bluetoothLePrinter.raw)) {
                return false;
            }
            return isLive() == bluetoothLePrinter.isLive();
        }

        public boolean isLive() {
            return this.live;
        }

        @Override
        public int hashCode() {
            int hashCode = this.raw.hashCode() * 31;
            boolean isLive = isLive();
            return hashCode + (isLive ? 1 : 0);
        }

        @Override
        public String toString() {
            return "BluetoothLe(raw=" + this.raw + ", live=" + isLive() + ')';
        }
    }


    /**
     * Shows the bare address as the display name. Identity comes from the serial number and
     * address, not from the discovery object.
     */
    public static final class NetworkPrinter extends PrinterItem {

        private final String displayName;
        private final DiscoveredPrinterNetwork raw;
        private final String address;
        private final String serialNumber;
        private final String typeName;

        public NetworkPrinter(DiscoveredPrinterNetwork raw, boolean live) {
            super(null);

            this.raw = raw;
            this.displayName = this.raw.address;
            this.typeName = "Network";
            this.address = this.raw.address;
            // The serial is read from the discovery data map, and a missing entry becomes
            // "UNKNOWN". So two printers with no serial at the same address compare equal.
            String serial = (String) this.raw.getDiscoveryDataMap().get("SERIAL_NUMBER");
            this.serialNumber = serial == null ? "UNKNOWN" : serial;
        }

        @Override
        public Connection getConnection() {
            return this.raw.getConnection();
        }

        @Override
        public String getAddress() {
            return this.address;
        }

        @Override
        public String getDisplayName() {
            return this.displayName;
        }

        @Override
        public String getTypeName() {
            return this.typeName;
        }

        @Override
        public boolean equals(Object obj) {
            // The type check comes first, so null is rejected before the identity test.
            if (!(obj instanceof NetworkPrinter)) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            return Intrinsics.areEqual(this.serialNumber, ((NetworkPrinter) obj).serialNumber) && Intrinsics.areEqual(getAddress(), ((NetworkPrinter) obj).getAddress());
        }

        @Override
        public int hashCode() {
            // The address hash times 31 plus the serial hash, built from the same two fields that
            // equals compares.
            return ((0 + getAddress().hashCode()) * 31) + this.serialNumber.hashCode();
        }
    }


    /**
     * Equality and hashing work as in BluetoothPrinter. The display name is the bare address and
     * the type name is "USB".
     */
    public static final class UsbPrinter extends PrinterItem {

        private final String displayName;
        private final DiscoveredPrinterUsb raw;
        private final String address;
        private final boolean live;
        private final String typeName;

        public UsbPrinter(DiscoveredPrinterUsb raw, boolean live) {
            super(null);

            this.raw = raw;
            this.live = live;
            this.displayName = this.raw.address;
            this.typeName = "USB";
            this.address = this.raw.address;
        }

        @Override
        public Connection getConnection() {
            return this.raw.getConnection();
        }

        @Override
        public String getAddress() {
            return this.address;
        }

        @Override
        public String getDisplayName() {
            return this.displayName;
        }

        @Override
        public String getTypeName() {
            return this.typeName;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UsbPrinter)) {
                return false;
            }
            UsbPrinter usbPrinter = (UsbPrinter) obj;
            if (!Intrinsics.areEqual(this.raw, usbPrinter.raw)) {
                return false;
            }
            return isLive() == usbPrinter.isLive();
        }

        public boolean isLive() {
            return this.live;
        }

        @Override
        public int hashCode() {
            int hashCode = this.raw.hashCode() * 31;
            boolean isLive = isLive();
            return hashCode + (isLive ? 1 : 0);
        }

        @Override
        public String toString() {
            return "USB(raw=" + this.raw + ", live=" + isLive() + ')';
        }
    }

}
