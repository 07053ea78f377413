/*
 * Three singleton values tag where an identifier came from, and each can be written to and read
 * back from an Android Parcel. Every subclass writes a single placeholder int and, when read,
 * discards it and returns its own shared INSTANCE. An object that is unparcelled in the same
 * process is therefore the same singleton, so identity checks still work. The no-argument
 * constructor is private, so subclasses go through the marker constructor and pass null.
 */
package sk.seldanex.sklad.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class IdentifierOrigin implements Parcelable {

    private IdentifierOrigin() {
    }

    // Constructor used by the subclasses.
    public IdentifierOrigin(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Tags an identifier that came from a matching product; the only instance is INSTANCE.
     */
    public static final class MatchingProduct extends IdentifierOrigin {

        public static final MatchingProduct INSTANCE = new MatchingProduct();

        public static final Creator<MatchingProduct> CREATOR = new Creator<MatchingProduct>() {
            @Override
            public MatchingProduct createFromParcel(Parcel parcel) {
                // Reads the placeholder int so the parcel's read position stays aligned with what
                // writeToParcel wrote; the value is ignored.
                parcel.readInt();
                return INSTANCE;
            }

            @Override
            public MatchingProduct[] newArray(int size) {
                return new MatchingProduct[size];
            }
        };

        private MatchingProduct() {
            // The marker argument is only there to pick the constructor, so null is passed.
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // A fixed 1 is the only payload; the reader never looks at it, so any parcel yields
            // INSTANCE.
            parcel.writeInt(1);
        }
    }

    /**
     * Tags an identifier taken from a product code, using the same one-int parcel scheme as
     * MatchingProduct.
     */
    public static final class ProductCode extends IdentifierOrigin {

        public static final ProductCode INSTANCE = new ProductCode();

        public static final Creator<ProductCode> CREATOR = new Creator<ProductCode>() {
            @Override
            public ProductCode createFromParcel(Parcel parcel) {
                parcel.readInt();
                return INSTANCE;
            }

            @Override
            public ProductCode[] newArray(int size) {
                return new ProductCode[size];
            }
        };

        private ProductCode() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(1);
        }
    }

    /**
     * Tags an identifier read from a barcode, using the same one-int parcel scheme as
     * MatchingProduct.
     */
    public static final class Barcode extends IdentifierOrigin {

        public static final Barcode INSTANCE = new Barcode();

        public static final Creator<Barcode> CREATOR = new Creator<Barcode>() {
            @Override
            public Barcode createFromParcel(Parcel parcel) {
                parcel.readInt();
                return INSTANCE;
            }

            @Override
            public Barcode[] newArray(int size) {
                return new Barcode[size];
            }
        };

        private Barcode() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(1);
        }
    }
}
