/*
 * Chooses a starting warehouse and wires a Dropdown to a warehouse list. findWarehouseIndex picks
 * the position; setupWarehouseDropdown reports that warehouse to the caller at once, then installs
 * the adapter at the same index with a callback that forwards later picks. An empty list instead
 * shows one placeholder string and leaves the dropdown invalid and disabled.
 */
package warehouse.ui;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.ui.Dropdown;

public final class WarehouseDropdownKt {
    // Looks up the selected warehouse first, then the one stored in settings, and falls back to the first item
    public static final int findWarehouseIndex(List<Warehouse> warehouses, int selectedWarehouse, AppSettings preferenceSettings) {
        Intrinsics.checkNotNullParameter(warehouses, "<this>");
        Intrinsics.checkNotNullParameter(preferenceSettings, "preferenceSettings");
        // A selectedWarehouse of -1 skips the id search. With ids [5, 7, 9], selected 7 gives 1;
        // selected -1 with a stored last warehouse of 9 gives 2; no match at all gives 0.
        int found = -1;
        if (selectedWarehouse != -1) {
            int index = 0;
            for (Warehouse warehouse : warehouses) {
                if (warehouse.getId() == selectedWarehouse) {
                    found = index;
                    break;
                }
                index++;
            }
        }
        if (found == -1) {
            Iterator<Warehouse> it = warehouses.iterator();
            // The counter starts at 0 and is reset to -1 when the iterator runs out, so only a
            // real match survives.
            found = 0;
            while (true) {
                if (!it.hasNext()) {
                    found = -1;
                    break;
                }
                if (it.next().getId() == preferenceSettings.getLastWarehouse()) break;
                found++;
            }
        }
        if (found != -1) {
            return found;
        }
        // 0 is returned even for an empty list, so callers must check emptiness before indexing,
        // as setupWarehouseDropdown does.
        return 0;
    }

    public static final void setupWarehouseDropdown(Dropdown dropdown, final Context context, AppSettings preferenceSettings, List<Warehouse> warehouses, int selectedWarehouseId, final Function1<? super Warehouse, Unit> selectionAction) {
        Intrinsics.checkNotNullParameter(dropdown, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferenceSettings, "preferenceSettings");
        Intrinsics.checkNotNullParameter(warehouses, "warehouses");
        Intrinsics.checkNotNullParameter(selectionAction, "selectionAction");
        boolean hasWarehouses = !warehouses.isEmpty();
        if (hasWarehouses) {
            int findWarehouseIndex = findWarehouseIndex(warehouses, selectedWarehouseId, preferenceSettings);
            // The caller gets the initial warehouse here, directly, not through the dropdown's
            // callback.
            selectionAction.invoke(warehouses.get(findWarehouseIndex));
            // Wraps selectionAction as a one-argument Kotlin function for the dropdown, passing
            // each picked warehouse on unchanged.
            final class SelectionCallback extends Lambda implements Function1 {
                SelectionCallback() {
                    super(1);
                }

                public final void select(Warehouse data) {
                    Intrinsics.checkNotNullParameter(data, "warehouse");
                    selectionAction.invoke(data);
                }

                @Override
                public Object invoke(Object obj) {
                    select((Warehouse) obj);
                    return Unit.INSTANCE;
                }
            }
            dropdown.setDataAdapter(new WarehouseDropdownAdapter(context, warehouses), findWarehouseIndex, new SelectionCallback());
            dropdown.setValid(true);
        } else {
            // Turns the placeholder's string resource id into its text.
            final class LabelResolver extends Lambda implements Function1 {
                LabelResolver() {
                    super(1);
                }

                public final String resolve(int resId) {
                    String string = context.getString(resId);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(it)");
                    return string;
                }

                @Override
                public Object invoke(Object obj) {
                    return resolve(((Number) obj).intValue());
                }
            }
            Dropdown.setItems$default(dropdown, CollectionsKt.listOf(R.string.warehouse__no_warehouse), new LabelResolver(), 0, null, 12, null);
            // The placeholder is not a real selection, so the dropdown is marked invalid and,
            // below, disabled.
            dropdown.setValid(false);
        }
        // Enabled exactly when at least one warehouse exists.
        dropdown.setEnabled(hasWarehouses);
    }
}
