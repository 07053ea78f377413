/*
 * Maps inventory data to display resources: a signed amount to a color, a scanned group's numeric
 * state to a text color and an icon, and an inventory status to localized text. The two group
 * helpers branch on the same state values, so a group's color and icon always come from the same
 * branch, and both return null for unmatched states. Only statusText needs a Context, to resolve
 * its string.
 */
package app.extensions;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.ScannedItemGroup;
import sk.seldanex.sklad.model.enums.EInventoryStatus;

public final class InventoryStyleKt {
    /**
     * Zero is neither positive nor negative, so it gets the secondary text color; for example,
     * -2.5 gives the negative color and 3.0 the positive one.
     */
    public static final int colorForAmount(double amount) {
        return amount > (double)0.0F ? R.color.positive_color : (amount < (double)0.0F ? R.color.negative_color : R.color.theme_secondary_text);
    }

    /**
     * States 4 and 1 share the negative color and 3 gets the warning color; any other state
     * returns null, so callers must handle null and keep their default color.
     */
    public static final Integer groupTextColor(ScannedItemGroup group) {
        Intrinsics.checkNotNullParameter(group, "<this>");
        Integer color;
        if (group.getState() == 4 || group.getState() == 1) {
            color = R.color.negative_color;
        } else if (group.getState() == 3) {
            color = R.color.warning_color;
        } else if (group.getState() == 2) {
            color = R.color.theme_secondary_text;
        } else {
            color = null;
        }

        return color;
    }

    /**
     * Uses the same state branches as groupTextColor, so a state-4 group pairs the negative color
     * with the warning icon; unmatched states return null.
     */
    public static final Integer groupIconRes(ScannedItemGroup group) {
        Intrinsics.checkNotNullParameter(group, "<this>");
        Integer icon;
        if (group.getState() == 4 || group.getState() == 1) {
            icon = R.drawable.ic_warning_white_24dp;
        } else if (group.getState() == 3) {
            icon = R.drawable.ic_info_white_24dp;
        } else if (group.getState() == 2) {
            icon = R.drawable.ic_thumbs_up_white_24dp;
        } else {
            icon = null;
        }

        return icon;
    }

    public static final String statusText(EInventoryStatus status, Context context) {
        Intrinsics.checkNotNullParameter(status, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        int stringRes;
        // BatchCreated and InventoryCreated share the open text, and any constant not listed here
        // throws, so a new status needs its own branch.
        switch (status) {
            case BatchCreated:
            case InventoryCreated:
                stringRes = R.string.inventory__status_open;
                break;
            case DiffGenerating:
                stringRes = R.string.inventory__status_generating_diff;
                break;
            case DiffAvailable:
                stringRes = R.string.inventory__status_diff_available;
                break;
            case Closed:
                stringRes = R.string.inventory__status_closed;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        String text = context.getString(stringRes);
        Intrinsics.checkNotNullExpressionValue(text, "when (this) {\n        EI\u2026{ context.getString(it) }");
        return text;
    }
}
