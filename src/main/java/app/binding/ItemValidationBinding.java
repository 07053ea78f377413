/*
 * Gives typed access to the views of the activity_item_validation layout. inflate inflates the
 * layout and hands its root to bind, which looks up each required child by id and builds the
 * binding through the private constructor only when all sixteen are found. The fields are final
 * and set once, so a binding always refers to the views of the one layout instance it was built
 * from. A missing child stops bind with a NullPointerException naming that id, and a root that is
 * not a LinearLayout fails the cast at the end.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.sklad.R;

/**
 * Binding for activity_item_validation, the item check dialog with the item, its warehouse places and the buttons.
 */
public final class ItemValidationBinding implements ViewBinding {
    /**
     * The layout root itself, returned by getRoot; the other fields are its descendants.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * itemName, itemBarcode, productName and barcode hold the views with ids item_name,
     * item_barcode, product_name and barcode.
     */
    @NonNull
    public final TextView itemName;

    @NonNull
    public final TextView itemBarcode;

    @NonNull
    public final TextView productName;

    @NonNull
    public final TextView barcode;

    /**
     * The four placesWp1 fields come from places_wp1_area, places_wp1, places_wp1_change and
     * places_wp1_clear. The placesWp2 fields below follow the same pattern with wp2.
     */
    @NonNull
    public final LinearLayout placesWp1Area;

    @NonNull
    public final TextView placesWp1;

    @NonNull
    public final ImageView placesWp1Change;

    @NonNull
    public final ImageView placesWp1Clear;

    @NonNull
    public final LinearLayout placesWp2Area;

    @NonNull
    public final TextView placesWp2;

    @NonNull
    public final ImageView placesWp2Change;

    @NonNull
    public final ImageView placesWp2Clear;

    /**
     * The four buttons come from choose_warehouse_button, cancel_button, save_button and
     * confirm_button.
     */
    @NonNull
    public final MaterialButton chooseWarehouseButton;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final MaterialButton confirmButton;

    /**
     * Private, so bind is the only way in; by the time it is called, every argument has passed a
     * null check.
     */
    private ItemValidationBinding(@NonNull LinearLayout rootView, @NonNull TextView itemName, @NonNull TextView itemBarcode, @NonNull TextView productName, @NonNull TextView barcode, @NonNull LinearLayout placesWp1Area, @NonNull TextView placesWp1, @NonNull ImageView placesWp1Change, @NonNull ImageView placesWp1Clear, @NonNull LinearLayout placesWp2Area, @NonNull TextView placesWp2, @NonNull ImageView placesWp2Change, @NonNull ImageView placesWp2Clear, @NonNull MaterialButton chooseWarehouseButton, @NonNull MaterialButton cancelButton, @NonNull MaterialButton saveButton, @NonNull MaterialButton confirmButton) {
        this.rootView = rootView;
        this.itemName = itemName;
        this.itemBarcode = itemBarcode;
        this.productName = productName;
        this.barcode = barcode;
        this.placesWp1Area = placesWp1Area;
        this.placesWp1 = placesWp1;
        this.placesWp1Change = placesWp1Change;
        this.placesWp1Clear = placesWp1Clear;
        this.placesWp2Area = placesWp2Area;
        this.placesWp2 = placesWp2;
        this.placesWp2Change = placesWp2Change;
        this.placesWp2Clear = placesWp2Clear;
        this.chooseWarehouseButton = chooseWarehouseButton;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemValidationBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, no LayoutParams are generated for the root's layout_ attributes, and
        // the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * The parent must be non-null when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static ItemValidationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attach false, even when attaching, because inflate with attach true
        // would return the parent while bind needs the layout root. The parent is still passed so
        // the root's layout params are built for it.
        View root = inflater.inflate(R.layout.activity_item_validation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemValidationBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it still names the missing
            // view. For example, with no cancel_button in the layout, the checks stop there and id
            // is R.id.cancel_button.
            id = R.id.item_name;
            // The result is cast to the declared type, so a view with this id but another class
            // fails with ClassCastException rather than breaking out.
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.item_barcode;
            TextView itemBarcode = ViewBindings.findChildViewById(rootView, id);
            if (itemBarcode == null) {
                break missingId;
            }

            id = R.id.product_name;
            TextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) {
                break missingId;
            }

            id = R.id.barcode;
            TextView barcode = ViewBindings.findChildViewById(rootView, id);
            if (barcode == null) {
                break missingId;
            }

            id = R.id.places_wp1_area;
            LinearLayout placesWp1Area = ViewBindings.findChildViewById(rootView, id);
            if (placesWp1Area == null) {
                break missingId;
            }

            id = R.id.places_wp1;
            TextView placesWp1 = ViewBindings.findChildViewById(rootView, id);
            if (placesWp1 == null) {
                break missingId;
            }

            id = R.id.places_wp1_change;
            ImageView placesWp1Change = ViewBindings.findChildViewById(rootView, id);
            if (placesWp1Change == null) {
                break missingId;
            }

            id = R.id.places_wp1_clear;
            ImageView placesWp1Clear = ViewBindings.findChildViewById(rootView, id);
            if (placesWp1Clear == null) {
                break missingId;
            }

            id = R.id.places_wp2_area;
            LinearLayout placesWp2Area = ViewBindings.findChildViewById(rootView, id);
            if (placesWp2Area == null) {
                break missingId;
            }

            id = R.id.places_wp2;
            TextView placesWp2 = ViewBindings.findChildViewById(rootView, id);
            if (placesWp2 == null) {
                break missingId;
            }

            id = R.id.places_wp2_change;
            ImageView placesWp2Change = ViewBindings.findChildViewById(rootView, id);
            if (placesWp2Change == null) {
                break missingId;
            }

            id = R.id.places_wp2_clear;
            ImageView placesWp2Clear = ViewBindings.findChildViewById(rootView, id);
            if (placesWp2Clear == null) {
                break missingId;
            }

            // Lookups run in field order, so when several views are missing, only the first in
            // this order is reported.
            id = R.id.choose_warehouse_button;
            MaterialButton chooseWarehouseButton = ViewBindings.findChildViewById(rootView, id);
            if (chooseWarehouseButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.save_button;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeed. The root is cast here, so a layout
            // whose root is not a LinearLayout fails only after every child has been found.
            return new ItemValidationBinding((LinearLayout) rootView, itemName, itemBarcode, productName, barcode, placesWp1Area, placesWp1, placesWp1Change, placesWp1Clear, placesWp2Area, placesWp2, placesWp2Change, placesWp2Clear, chooseWarehouseButton, cancelButton, saveButton, confirmButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows the id's name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null is what lets the fields and getRoot be declared
        // non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
