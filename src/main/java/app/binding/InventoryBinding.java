/*
 * Binds the views of the activity_inventory layout: a CoordinatorLayout screen with a Toolbar, a
 * TabLayout, two AppCompatSpinner controls, a NonSwipeableViewPager and a FloatingActionButton.
 * inflate turns the layout into views and hands its root to bind. bind finds the six children by
 * ID in the order written in its body and stops at the first one missing. The resulting object
 * exposes only the found views and the root and holds no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.NonSwipeableViewPager;

public final class InventoryBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FloatingActionButton newButton;

    @NonNull
    public final NonSwipeableViewPager pager;

    @NonNull
    public final AppCompatSpinner statusSpinner;

    @NonNull
    public final AppCompatSpinner warehouseSpinner;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    private InventoryBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FloatingActionButton newButton, @NonNull NonSwipeableViewPager pager,
            @NonNull AppCompatSpinner statusSpinner, @NonNull AppCompatSpinner warehouseSpinner,
            @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.newButton = newButton;
        this.pager = pager;
        this.statusSpinner = statusSpinner;
        this.warehouseSpinner = warehouseSpinner;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InventoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, layout_ attributes on the layout root are not converted into layout
        // params during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InventoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false makes inflate return the layout root
        // itself. Passing true would return the parent instead, which bind would then cast and
        // keep as the root.
        View root = inflater.inflate(R.layout.activity_inventory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InventoryBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            // Lookup order decides which ID the exception reports when several are absent. With
            // both inventory_new and toolbar missing, only inventory_new is named.
            id = R.id.inventory_new;
            FloatingActionButton newButton = ViewBindings.findChildViewById(rootView, id);
            if (newButton == null) {
                break missingId;
            }

            id = R.id.inventory_pager;
            NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.inventory_status_spinner;
            AppCompatSpinner statusSpinner = ViewBindings.findChildViewById(rootView, id);
            if (statusSpinner == null) {
                break missingId;
            }

            id = R.id.inventory_warehouse_spinner;
            AppCompatSpinner warehouseSpinner = ViewBindings.findChildViewById(rootView, id);
            if (warehouseSpinner == null) {
                break missingId;
            }

            // R.id.tabs is the same ID that TabsBinding looks up.
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast requires the bound root to be a
            // CoordinatorLayout.
            return new InventoryBinding((CoordinatorLayout) rootView, newButton, pager,
                    statusSpinner, warehouseSpinner, tabs, toolbar);
        }
        // getResourceName turns the integer ID into its package:type/entry form, so the message
        // ends in something like id/inventory_pager rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
