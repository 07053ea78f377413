/*
 * Immutable row model for a single lot line of a material, holding product name, lot, unit, expiry
 * date, and planned and scanned quantities. The constructor derives one accent color from the
 * amounts, and matchesQuery searches the lot text only. equals, hashCode and toString use the
 * eight constructor inputs.
 */
package lot.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import sk.seldanex.sklad.R;

public final class LotItemViewModel implements LotModel {
    private final int accentColor;
    private final double plannedAmount;
    private final double scannedAmount;
    private final String expiryDate;
    private final String lot;
    private final String material;
    private final String productName;
    private final String unit;
    private final boolean coloringEnabled;

    /**
     * Only mat is checked for null. Every other string may be null, and equals and hashCode handle
     * that.
     */
    public LotItemViewModel(String mat, String productName, String lot, String unit, String expiryDate, double plannedAmount, double scannedAmount, boolean coloringEnabled) {
        Intrinsics.checkNotNullParameter(mat, "mat");
        this.material = mat;
        this.productName = productName;
        this.lot = lot;
        this.unit = unit;
        this.expiryDate = expiryDate;
        this.plannedAmount = plannedAmount;
        this.scannedAmount = scannedAmount;
        this.coloringEnabled = coloringEnabled;
        // The accent is red when less was scanned than planned, orange when more, and -1
        // otherwise. For planned 5 and scanned 6 with coloring on the accent is orange; with
        // coloring off it is always -1. NaN on either side gives -1 because both comparisons are
        // false.
        this.accentColor = coloringEnabled && scannedAmount < plannedAmount ? R.color.delete_color :
                coloringEnabled && scannedAmount > plannedAmount ? R.color.material__orange_600 : -1;
    }

    public final String getMaterial() {
        return this.material;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final int getAccentColor() {
        return this.accentColor;
    }

    public final String getExpiryDate() {
        return this.expiryDate;
    }

    public final String getLot() {
        return this.lot;
    }

    public final double getPlannedAmount() {
        return this.plannedAmount;
    }

    public final double getScannedAmount() {
        return this.scannedAmount;
    }

    public final String getUnit() {
        return this.unit;
    }

    /**
     * True when any term occurs in the lot, ignoring case; material, product name and expiry date
     * are not searched. A null lot or an empty array never matches, and an empty term matches any
     * non-null lot.
     */
    public final boolean matchesQuery(String[] query) {
        Intrinsics.checkNotNullParameter(query, "query");
        for (String str : query) {
            String lot = getLot();
            if (lot != null && StringsKt.contains(lot, str, true)) {
                return true;
            }
        }
        return false;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LotItemViewModel)) {
            return false;
        }
        LotItemViewModel lotItemViewModel = (LotItemViewModel) other;
        if (!Intrinsics.areEqual(this.material, lotItemViewModel.material)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productName, lotItemViewModel.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lot, lotItemViewModel.lot)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unit, lotItemViewModel.unit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiryDate, lotItemViewModel.expiryDate)) {
            return false;
        }
        // The boxed comparison uses Double.equals, so NaN equals NaN while 0.0 and -0.0 count as
        // different amounts.
        if (!Intrinsics.areEqual(Double.valueOf(this.plannedAmount), Double.valueOf(lotItemViewModel.plannedAmount))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.scannedAmount), Double.valueOf(lotItemViewModel.scannedAmount))) {
            return false;
        }
        return this.coloringEnabled == lotItemViewModel.coloringEnabled;
    }

    /**
     * Combines the same fields as equals, in the same order, with the multiplier 31. A null string
     * contributes 0.
     */
    public int hashCode() {
        int result = this.material.hashCode() * 31;
        String productName = this.productName;
        int result2 = (result + (productName == null ? 0 : productName.hashCode())) * 31;
        String lot = this.lot;
        int result3 = (result2 + (lot == null ? 0 : lot.hashCode())) * 31;
        String unit = this.unit;
        int result4 = (result3 + (unit == null ? 0 : unit.hashCode())) * 31;
        String expiryDate = this.expiryDate;
        int result5 = ((((((result4 + (expiryDate != null ? expiryDate.hashCode() : 0)) * 31) + Double.hashCode(this.plannedAmount)) * 31) + Double.hashCode(this.scannedAmount)) * 31) + (this.coloringEnabled ? 1 : 0);
        return result5;
    }

    /**
     * The expiry date is printed under the label datExp, not under the field's name.
     */
    public String toString() {
        return "LotItemViewModel(mat=" + this.material + ", productName=" + this.productName + ", lot=" + this.lot + ", unit=" + this.unit + ", datExp=" + this.expiryDate + ", plannedAmount=" + this.plannedAmount + ", scannedAmount=" + this.scannedAmount + ", coloringEnabled=" + this.coloringEnabled + ")";
    }
}
