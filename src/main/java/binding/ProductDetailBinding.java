/*
 * Binds the product detail layout to typed fields, so a screen can reach its toolbar, text fields,
 * two image views, package table and two buttons without looking each one up again. A caller
 * either inflates the layout through one of the inflate methods or hands an already inflated root
 * to bind. Both paths end in bind, which finds every child by id and builds the binding only when
 * all eighteen child views are present. A missing view ends in a NullPointerException that names
 * it, so no binding is ever made with a null field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.sklad.R;

/**
 * Binding for activity_product_detail, the product detail screen.
 */
public final class ProductDetailBinding implements ViewBinding {
    /**
     * The layout's own root, kept private so callers reach it through getRoot, which the
     * ViewBinding interface requires.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public view field below is final and set once, and because bind returns only after
     * every lookup succeeded, none is null in a built binding.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView productId;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView unit;

    @NonNull
    public final TextView bcUnit;

    @NonNull
    public final TextView weight;

    @NonNull
    public final TextView buyPrice;

    @NonNull
    public final TextView sellPrice;

    @NonNull
    public final TextView note;

    @NonNull
    public final TextView krtLevel;

    /**
     * Unlike its neighbours this field and expRequired are ImageViews; bind assigns the found view
     * to that type, so a view of another class under lot_required or exp_required would fail there
     * with a ClassCastException.
     */
    @NonNull
    public final ImageView lotRequired;

    @NonNull
    public final ImageView expRequired;

    @NonNull
    public final TextView shelflife;

    @NonNull
    public final TextView shelflifeValidation;

    @NonNull
    public final TextView warranty;

    @NonNull
    public final TableLayout packagesTable;

    @NonNull
    public final MaterialButton productShowPlaces;

    @NonNull
    public final MaterialButton productEditButton;

    /**
     * Private, so an instance can only come from bind, which has already checked every argument.
     */
    private ProductDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView productId, @NonNull TextView name, @NonNull TextView unit, @NonNull TextView bcUnit, @NonNull TextView weight, @NonNull TextView buyPrice, @NonNull TextView sellPrice, @NonNull TextView note, @NonNull TextView krtLevel, @NonNull ImageView lotRequired, @NonNull ImageView expRequired, @NonNull TextView shelflife, @NonNull TextView shelflifeValidation, @NonNull TextView warranty, @NonNull TableLayout packagesTable, @NonNull MaterialButton productShowPlaces, @NonNull MaterialButton productEditButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.productId = productId;
        this.name = name;
        this.unit = unit;
        this.bcUnit = bcUnit;
        this.weight = weight;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
        this.note = note;
        this.krtLevel = krtLevel;
        this.lotRequired = lotRequired;
        this.expRequired = expRequired;
        this.shelflife = shelflife;
        this.shelflifeValidation = shelflifeValidation;
        this.warranty = warranty;
        this.packagesTable = packagesTable;
        this.productShowPlaces = productShowPlaces;
        this.productEditButton = productEditButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is
        // attached nowhere; the caller must attach it itself.
        return inflate(inflater, null, false);
    }

    /**
     * The parent must be non-null when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attaching: with true the inflater would return the parent instead
        // of the layout's root, and bind would then cast the parent to CoordinatorLayout. The
        // parent is still passed so the root gets layout params that fit it.
        View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // Labelled block: every lookup sets id first, so when a view is absent the break leaves id
        // pointing at that view and the code after the block can name it. The lookups run in this
        // order, so with two views missing, say toolbar and product_id, only toolbar is reported.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.product_id;
            TextView productId = ViewBindings.findChildViewById(rootView, id);
            if (productId == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) {
                break missingId;
            }

            id = R.id.bc_unit;
            TextView bcUnit = ViewBindings.findChildViewById(rootView, id);
            if (bcUnit == null) {
                break missingId;
            }

            id = R.id.weight;
            TextView weight = ViewBindings.findChildViewById(rootView, id);
            if (weight == null) {
                break missingId;
            }

            id = R.id.buy_price;
            TextView buyPrice = ViewBindings.findChildViewById(rootView, id);
            if (buyPrice == null) {
                break missingId;
            }

            id = R.id.sell_price;
            TextView sellPrice = ViewBindings.findChildViewById(rootView, id);
            if (sellPrice == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.krt_level;
            TextView krtLevel = ViewBindings.findChildViewById(rootView, id);
            if (krtLevel == null) {
                break missingId;
            }

            id = R.id.lot_required;
            ImageView lotRequired = ViewBindings.findChildViewById(rootView, id);
            if (lotRequired == null) {
                break missingId;
            }

            id = R.id.exp_required;
            ImageView expRequired = ViewBindings.findChildViewById(rootView, id);
            if (expRequired == null) {
                break missingId;
            }

            id = R.id.shelflife;
            TextView shelflife = ViewBindings.findChildViewById(rootView, id);
            if (shelflife == null) {
                break missingId;
            }

            id = R.id.shelflife_validation;
            TextView shelflifeValidation = ViewBindings.findChildViewById(rootView, id);
            if (shelflifeValidation == null) {
                break missingId;
            }

            id = R.id.warranty;
            TextView warranty = ViewBindings.findChildViewById(rootView, id);
            if (warranty == null) {
                break missingId;
            }

            // The packages table and both buttons are required just like the text fields, so a
            // layout without any of them cannot be bound.
            id = R.id.packages_table;
            TableLayout packagesTable = ViewBindings.findChildViewById(rootView, id);
            if (packagesTable == null) {
                break missingId;
            }

            id = R.id.product_show_places;
            MaterialButton productShowPlaces = ViewBindings.findChildViewById(rootView, id);
            if (productShowPlaces == null) {
                break missingId;
            }

            id = R.id.product_edit_button;
            MaterialButton productEditButton = ViewBindings.findChildViewById(rootView, id);
            if (productEditButton == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded; the cast assumes the root is a
            // CoordinatorLayout and throws ClassCastException otherwise, also for a root passed to
            // bind from elsewhere.
            return new ProductDetailBinding((CoordinatorLayout) rootView, toolbar, productId, name, unit, bcUnit, weight, buyPrice, sellPrice, note, krtLevel, lotRequired, expRequired, shelflife, shelflifeValidation, warranty, packagesTable, productShowPlaces, productEditButton);
        }
        // getResourceName turns the numeric id into its full resource name, so the message says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
