/*
 * Binds the activity_zpl_overview layout, a CoordinatorLayout holding three SettingItem views with
 * IDs settings__zpl_item, settings__zpl_print and settings__zpl_sync. inflate creates the views
 * and passes the layout root to bind. bind looks up the three items in that order and constructs
 * the binding only when all are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;
import sk.seldanex.utils.widgets.SettingItem;

public final class ZplOverviewBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final SettingItem zplItem;

    @NonNull
    public final SettingItem zplPrint;

    @NonNull
    public final SettingItem zplSync;

    private ZplOverviewBinding(@NonNull CoordinatorLayout rootView, @NonNull SettingItem zplItem,
            @NonNull SettingItem zplPrint, @NonNull SettingItem zplSync) {
        this.rootView = rootView;
        this.zplItem = zplItem;
        this.zplPrint = zplPrint;
        this.zplSync = zplSync;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZplOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZplOverviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root. A given parent only
        // supplies layout params, and the addView below attaches on request.
        View root = inflater.inflate(R.layout.activity_zpl_overview, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZplOverviewBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            // id is updated before each lookup. With settings__zpl_print missing, the break leaves
            // id on it and the message ends in id/settings__zpl_print.
            id = R.id.settings__zpl_item;
            SettingItem zplItem = ViewBindings.findChildViewById(rootView, id);
            if (zplItem == null) {
                break missingId;
            }

            id = R.id.settings__zpl_print;
            SettingItem zplPrint = ViewBindings.findChildViewById(rootView, id);
            if (zplPrint == null) {
                break missingId;
            }

            id = R.id.settings__zpl_sync;
            SettingItem zplSync = ViewBindings.findChildViewById(rootView, id);
            if (zplSync == null) {
                break missingId;
            }

            // Requires the bound root to be a CoordinatorLayout; otherwise the cast throws
            // ClassCastException.
            return new ZplOverviewBinding((CoordinatorLayout) rootView, zplItem, zplPrint, zplSync);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
