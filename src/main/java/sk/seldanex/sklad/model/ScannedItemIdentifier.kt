package sk.seldanex.sklad.model

import android.os.Parcel
import android.os.Parcelable

import app.barcode.Gs1Codec
import app.barcode.Gs1DataBuilder

/**
 * Identifies [ScannedItem]
 *
 * [value] is the concrete value of the identifier itself.
 * [origin] provides hint on how was this value received from scanner
 */
data class ScannedItemIdentifier(val value: String, val origin: IdentifierOrigin) : Parcelable {

    /**
     * Produce master data barcode from available information in [ScannedItemIdentifier]
     * @throws IllegalArgumentException if given information do not fit with valid encoder
     */
    fun getItemBarcode(): String {
        // A Barcode origin is returned unchanged; the other origins build a master barcode with a
        // weight of 1.0.
        return when (origin) {
            IdentifierOrigin.MatchingProduct.INSTANCE,
            IdentifierOrigin.ProductCode.INSTANCE -> {
                /* Production barcode for product does not contain batches or dates*/
                val code = Gs1DataBuilder()
                        .withSupplier(value)
                        .withWeight(1.0)
                        .data
                // A null encoding becomes an IllegalArgumentException, not a null return.
                Gs1Codec.encode(code) ?: throw IllegalArgumentException("Unexpected barcode generated - $code")
            }
            else -> value
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeParcelable(origin, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScannedItemIdentifier> = object : Parcelable.Creator<ScannedItemIdentifier> {
            // Fields are read in the order writeToParcel wrote them, value then origin; a null
            // read throws.
            override fun createFromParcel(source: Parcel) = ScannedItemIdentifier(
                    source.readString()!!,
                    source.readParcelable<IdentifierOrigin>(ScannedItemIdentifier::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<ScannedItemIdentifier?> = arrayOfNulls(size)
        }
    }
}
