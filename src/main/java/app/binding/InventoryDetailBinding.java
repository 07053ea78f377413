/*
 * Binds the activity_inventory_detail layout, a CoordinatorLayout screen. Its children include
 * status and date TextViews and an ImageView for a context menu. There are also delete,
 * generate-diff and save-diff MaterialButtons, a RecyclerView, an EmptyStateView, two document
 * TextViews and a LinearLayout with ID inventory_detail_docs. inflate produces the view tree, and
 * bind resolves the eleven child IDs one after another, constructing the binding only when all are
 * found. Several public fields have names that differ from the constructor parameters they come
 * from, so the assignments in the constructor are the reference for which view each field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class InventoryDetailBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView dateNote;

    @NonNull
    public final ImageView contextMenu;

    @NonNull
    public final MaterialButton inventoryDetailDeleteBtn;

    @NonNull
    public final RecyclerView diffList;

    @NonNull
    public final EmptyStateView inventoryDetailEmptyState;

    @NonNull
    public final MaterialButton inventoryDetailGenDiffBtn;

    @NonNull
    public final TextView inventoryDetailIndoc;

    @NonNull
    public final TextView inventoryDetailOutdoc;

    @NonNull
    public final MaterialButton inventoryDetailSaveDiffBtn;

    @NonNull
    public final TextView status;

    /**
     * Where names differ, parameters map to fields as follows: deleteButton to
     * inventoryDetailDeleteBtn, emptyState to inventoryDetailEmptyState, generateDiffButton to
     * inventoryDetailGenDiffBtn. inDocument and outDocument go to inventoryDetailIndoc and
     * inventoryDetailOutdoc, and saveDiffButton to inventoryDetailSaveDiffBtn.
     */
    private InventoryDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView dateNote,
            @NonNull ImageView contextMenu, @NonNull MaterialButton deleteButton,
            @NonNull RecyclerView diffList, @NonNull LinearLayout docs,
            @NonNull EmptyStateView emptyState, @NonNull MaterialButton generateDiffButton,
            @NonNull TextView inDocument, @NonNull TextView outDocument,
            @NonNull MaterialButton saveDiffButton, @NonNull TextView status) {
        this.rootView = rootView;
        this.dateNote = dateNote;
        this.contextMenu = contextMenu;
        this.inventoryDetailDeleteBtn = deleteButton;
        this.diffList = diffList;
        this.inventoryDetailEmptyState = emptyState;
        this.inventoryDetailGenDiffBtn = generateDiffButton;
        this.inventoryDetailIndoc = inDocument;
        this.inventoryDetailOutdoc = outDocument;
        this.inventoryDetailSaveDiffBtn = saveDiffButton;
        this.status = status;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InventoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InventoryDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout root is inflated against parent only for its layout params. Attaching, when
        // asked, is done separately, so the return value stays the layout root that bind expects.
        View root = inflater.inflate(R.layout.activity_inventory_detail, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InventoryDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            // Each of the eleven lookups writes id first, so a break leaves id naming the view
            // that was not found. For example, if only the inventory_detail_docs LinearLayout is
            // absent, the message names that ID.
            id = R.id.inventory_date_note;
            TextView dateNote = ViewBindings.findChildViewById(rootView, id);
            if (dateNote == null) {
                break missingId;
            }

            id = R.id.inventory_detail_context_menu;
            ImageView contextMenu = ViewBindings.findChildViewById(rootView, id);
            if (contextMenu == null) {
                break missingId;
            }

            id = R.id.inventory_detail_delete_btn;
            MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.inventory_detail_diff_list;
            RecyclerView diffList = ViewBindings.findChildViewById(rootView, id);
            if (diffList == null) {
                break missingId;
            }

            // This LinearLayout must exist for bind to succeed, even though no public field
            // exposes it.
            id = R.id.inventory_detail_docs;
            LinearLayout docs = ViewBindings.findChildViewById(rootView, id);
            if (docs == null) {
                break missingId;
            }

            id = R.id.inventory_detail_empty_state;
            EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.inventory_detail_gen_diff_btn;
            MaterialButton generateDiffButton = ViewBindings.findChildViewById(rootView, id);
            if (generateDiffButton == null) {
                break missingId;
            }

            id = R.id.inventory_detail_indoc;
            TextView inDocument = ViewBindings.findChildViewById(rootView, id);
            if (inDocument == null) {
                break missingId;
            }

            id = R.id.inventory_detail_outdoc;
            TextView outDocument = ViewBindings.findChildViewById(rootView, id);
            if (outDocument == null) {
                break missingId;
            }

            id = R.id.inventory_detail_save_diff_btn;
            MaterialButton saveDiffButton = ViewBindings.findChildViewById(rootView, id);
            if (saveDiffButton == null) {
                break missingId;
            }

            id = R.id.inventory_detail_status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            // The cast requires the bound view itself to be a CoordinatorLayout; any other root
            // type throws ClassCastException after all lookups have passed.
            return new InventoryDetailBinding((CoordinatorLayout) rootView, dateNote, contextMenu,
                    deleteButton, diffList, docs, emptyState, generateDiffButton, inDocument,
                    outDocument, saveDiffButton, status);
        }
        // Only reached through a break, so id is the ID of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
