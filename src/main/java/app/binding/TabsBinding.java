/*
 * Wraps a FrameLayout whose descendants include a TabLayout with ID tabs. It offers bind only,
 * with no inflate of its own.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import sk.seldanex.sklad.R;

public final class TabsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TabLayout tabs;

    private TabsBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabsBinding bind(@NonNull View rootView) {
        // With a single required view there is no labeled block: a missing tabs view throws
        // directly with its resource name. The cast below requires a FrameLayout root.
        TabLayout tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);
        if (tabs == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tabs);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new TabsBinding((FrameLayout) rootView, tabs);
    }
}
