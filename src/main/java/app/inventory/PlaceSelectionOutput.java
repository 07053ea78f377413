/*
 * Immutable result of the place selector holding the role echoed back and the selected value,
 * which may be null. Equality and hashing cover both fields.
 */
package app.inventory;

import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.batch.BatchViewModel;

public final class PlaceSelectionOutput {
    /**
     * The parameter is named placeId but is stored and exposed as value.
     */
    public PlaceSelectionOutput(BatchViewModel.WarehouseRole mode, String placeId) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.mode = mode;
        this.value = placeId;
    }

    public final String getValue() {
        return this.value;
    }

    public final BatchViewModel.WarehouseRole getMode() {
        return this.mode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaceSelectionOutput)) {
            return false;
        }
        PlaceSelectionOutput placeSelectionOutput = (PlaceSelectionOutput) obj;
        if (this.mode != placeSelectionOutput.mode) {
            return false;
        }
        return Intrinsics.areEqual(this.value, placeSelectionOutput.value);
    }

    @Override
    public int hashCode() {
        // For mode hash m and a null value the result is m * 31; a non-null value adds its String
        // hash, with int overflow wrapping.
        int modeHash = this.mode.hashCode() * 31;
        String str = this.value;
        return modeHash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return "PlaceSelectionOutput(mode=" + this.mode + ", value=" + ((Object) this.value) + ')';
    }

    private final BatchViewModel.WarehouseRole mode;

    private final String value;
}
