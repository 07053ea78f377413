/*
 * Compares an old and a new PrinterItem list for DiffUtil, so a RecyclerView adapter updates only
 * the rows that changed. Identity uses each item's full equals, and contents compare only the
 * addresses.
 */
package app.printer;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DeviceDiffCallback extends DiffUtil.Callback {
    private final List<PrinterItem> oldList;
    private final List<PrinterItem> newList;

    public DeviceDiffCallback(List<? extends PrinterItem> od, List<? extends PrinterItem> nd) {
        super();

        this.oldList = (List<PrinterItem>) od;
        this.newList = (List<PrinterItem>) nd;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted. A null address on both
        // sides counts as equal.
        return Intrinsics.areEqual(this.oldList.get(oldItemPosition).getAddress(), this.newList.get(newItemPosition).getAddress());
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }
}
