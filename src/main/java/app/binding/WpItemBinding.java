/*
 * Checks that a LinearLayout root contains the wp TextView and the wp_edit, wp_icon and wp_search
 * AppCompatImageViews, then wraps that root. bind performs the lookups in that order and throws,
 * naming the first ID it does not find. The resulting binding exposes only getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;

public final class WpItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private WpItemBinding(@NonNull LinearLayout rootView, @NonNull TextView wp,
            @NonNull LinearLayout wpContent, @NonNull AppCompatImageView wpEdit,
            @NonNull AppCompatImageView wpIcon, @NonNull AppCompatImageView wpSearch) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WpItemBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            id = R.id.wp;
            TextView wp = ViewBindings.findChildViewById(rootView, id);
            if (wp == null) {
                break missingId;
            }

            // wpContent is the root itself, cast rather than searched for, because
            // findChildViewById looks only among the root's descendants. A root that is not a
            // LinearLayout throws ClassCastException here, after wp was already found.
            LinearLayout wpContent = (LinearLayout) rootView;

            id = R.id.wp_edit;
            AppCompatImageView wpEdit = ViewBindings.findChildViewById(rootView, id);
            if (wpEdit == null) {
                break missingId;
            }

            id = R.id.wp_icon;
            AppCompatImageView wpIcon = ViewBindings.findChildViewById(rootView, id);
            if (wpIcon == null) {
                break missingId;
            }

            id = R.id.wp_search;
            AppCompatImageView wpSearch = ViewBindings.findChildViewById(rootView, id);
            if (wpSearch == null) {
                break missingId;
            }

            // The same LinearLayout is passed both as rootView and as wpContent.
            return new WpItemBinding(wpContent, wp, wpContent, wpEdit, wpIcon, wpSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
