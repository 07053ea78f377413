/*
 * Immutable row model for a group of lots, comparing scanned against planned quantity. When
 * coloring is enabled, the constructor derives the background and accent color resources, the icon
 * resource and a sort priority from the two amounts. It also keeps a diacritic-free copy of the
 * label for matchesQuery. equals, hashCode and toString cover only the seven constructor inputs;
 * the derived fields follow from them, so equal objects also display the same.
 */
package lot.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import sk.seldanex.sklad.R;

import text.TextUtils2;

public final class LotGroupViewModel implements LotModel {

    /**
     * accentColor and iconRes hold -1 when there is none. accentColor is -1 for an exact match or
     * when coloring is off; iconRes is -1 only when coloring is off.
     */
    private final int accentColor;
    private final int backgroundColor;
    private final boolean coloringEnabled;
    private final String groupIdentifier;
    private final int iconRes;
    private final String label;
    private final String normalizedLabel;
    private final long priority;
    private final double plannedAmount;
    private final double scannedAmount;
    private final String subLabel;
    private final String unit;

    public static final class LotGroupCompanion {
        private LotGroupCompanion() {
        }

        public /* synthetic */ LotGroupCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    static {
        new LotGroupCompanion(null);
    }

    public LotGroupViewModel(String groupIdentifier, String label, String subLabel, String unit, double plannedAmount, double scannedAmount, boolean coloringEnabled) {
        long priority;
        Intrinsics.checkNotNullParameter(groupIdentifier, "groupIdentifier");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(subLabel, "subLabel");
        this.groupIdentifier = groupIdentifier;
        this.label = label;
        this.subLabel = subLabel;
        this.unit = unit;
        this.plannedAmount = plannedAmount;
        this.scannedAmount = scannedAmount;
        this.coloringEnabled = coloringEnabled;
        int iconRes = -1;
        // Missing items rank highest, surplus next, exact match and uncolored last
        if (this.coloringEnabled) {
            // For planned 10 and scanned 7 the row is red with the warning icon and priority 2,
            // while scanned 12 gives orange, the info icon and priority 1. If either amount is NaN
            // both comparisons are false, so the row falls into the exact-match branch.
            if (this.scannedAmount < this.plannedAmount) {
                this.accentColor = R.color.delete_color;
                this.backgroundColor = R.color.material__red_100;
                iconRes = R.drawable.ic_warning_white_24dp;
                priority = 2;
            } else if (this.scannedAmount > this.plannedAmount) {
                this.accentColor = R.color.material__orange_600;
                this.backgroundColor = R.color.material__orange_100;
                iconRes = R.drawable.ic_info_white_24dp;
                priority = 1;
            } else {
                this.accentColor = -1;
                this.backgroundColor = R.color.material__light_green_100;
                priority = 0;
                iconRes = R.drawable.ic_thumbs_up_white_24dp;
            }
        } else {
            // With coloring off the amounts are ignored: the row gets a gray background, no
            // accent, no icon and priority 0, the same priority as an exact match.
            this.accentColor = -1;
            this.backgroundColor = R.color.material__gray_300;
            priority = 0;
        }
        this.priority = priority;
        this.iconRes = iconRes;
        // Only the label is stored without diacritics. The check below throws if removeDiacritics
        // returns null.
        String normalized = TextUtils2.removeDiacritics(label);
        Intrinsics.checkNotNullExpressionValue(normalized, "label.let { TextUtils.removeDiacritics(it) }");
        this.normalizedLabel = normalized;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getAccentColor() {
        return this.accentColor;
    }

    public final String getGroupIdentifier() {
        return this.groupIdentifier;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final String getLabel() {
        return this.label;
    }

    public final double getPlannedAmount() {
        return this.plannedAmount;
    }

    public final double getScannedAmount() {
        return this.scannedAmount;
    }

    public final long getPriority() {
        return this.priority;
    }

    public final String getSubLabel() {
        return this.subLabel;
    }

    public final String getUnit() {
        return this.unit;
    }

    /**
     * True when any term occurs in the normalized label, ignoring case; the terms themselves are
     * used as given. An empty array matches nothing, while an empty term matches every label.
     */
    public final boolean matchesQuery(String[] query) {
        Intrinsics.checkNotNullParameter(query, "query");
        for (String str : query) {
            if (StringsKt.contains(this.normalizedLabel, str, true)) {
                return true;
            }
        }
        return false;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LotGroupViewModel)) {
            return false;
        }
        LotGroupViewModel lotGroupViewModel = (LotGroupViewModel) other;
        if (!Intrinsics.areEqual(this.groupIdentifier, lotGroupViewModel.groupIdentifier)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, lotGroupViewModel.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subLabel, lotGroupViewModel.subLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unit, lotGroupViewModel.unit)) {
            return false;
        }
        // Boxing compares with Double.equals, so NaN equals NaN but 0.0 and -0.0 differ, which
        // agrees with Double.hashCode in hashCode.
        if (!Intrinsics.areEqual(Double.valueOf(this.plannedAmount), Double.valueOf(lotGroupViewModel.plannedAmount))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.scannedAmount), Double.valueOf(lotGroupViewModel.scannedAmount))) {
            return false;
        }
        return this.coloringEnabled == lotGroupViewModel.coloringEnabled;
    }

    /**
     * Combines the fields used by equals with the multiplier 31. The nullable unit counts as 0
     * when null.
     */
    public int hashCode() {
        int result = ((((this.groupIdentifier.hashCode() * 31) + this.label.hashCode()) * 31) + this.subLabel.hashCode()) * 31;
        String unit = this.unit;
        int result2 = ((((((result + (unit == null ? 0 : unit.hashCode())) * 31) + Double.hashCode(this.plannedAmount)) * 31) + Double.hashCode(this.scannedAmount)) * 31) + (this.coloringEnabled ? 1 : 0);
        return result2;
    }

    public String toString() {
        return "LotGroupViewModel(groupIdentifier=" + this.groupIdentifier + ", label=" + this.label + ", subLabel=" + this.subLabel + ", unit=" + this.unit + ", plannedAmount=" + this.plannedAmount + ", scannedAmount=" + this.scannedAmount + ", coloringEnabled=" + this.coloringEnabled + ")";
    }
}
