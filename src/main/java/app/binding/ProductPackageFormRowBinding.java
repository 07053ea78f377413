/*
 * Binds a compound row of product package form views: name, amount and barcode TextInputEditText
 * fields and two TextInputLayout views. It also holds scan and clear ImageViews, a unit TextView,
 * and two LinearLayout views with first_line and second_line IDs. Unlike the other bindings here,
 * inflate adds the layout's views directly into a parent supplied by the caller and then binds
 * that parent, so the parent becomes the binding root. bind searches ten IDs in a fixed order and
 * throws, naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sk.seldanex.sklad.R;

public final class ProductPackageFormRowBinding implements ViewBinding {
    /**
     * Typed as View rather than a layout class because it is whatever parent was given to inflate,
     * or whatever view was passed to bind; no cast is made.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextInputLayout packageAmountLayout;

    @NonNull
    public final TextInputEditText productPackageAmountInput;

    @NonNull
    public final TextInputEditText productPackageBarcodeInput;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputEditText productPackageNameInput;

    @NonNull
    public final ImageView scanButton;

    @NonNull
    public final TextView unit;

    /**
     * Several parameters are stored under longer field names: packageAmountInput as
     * productPackageAmountInput, barcodeInput as productPackageBarcodeInput, and nameInput as
     * productPackageNameInput.
     */
    private ProductPackageFormRowBinding(@NonNull View rootView,
            @NonNull TextInputLayout packageAmountLayout,
            @NonNull TextInputEditText packageAmountInput,
            @NonNull TextInputEditText barcodeInput, @NonNull ImageView clearButton,
            @NonNull LinearLayout firstLine, @NonNull TextInputLayout nameLayout,
            @NonNull TextInputEditText nameInput, @NonNull ImageView scanButton,
            @NonNull LinearLayout secondLine, @NonNull TextView unit) {
        this.rootView = rootView;
        this.packageAmountLayout = packageAmountLayout;
        this.productPackageAmountInput = packageAmountInput;
        this.productPackageBarcodeInput = barcodeInput;
        this.clearButton = clearButton;
        this.nameLayout = nameLayout;
        this.productPackageNameInput = nameInput;
        this.scanButton = scanButton;
        this.unit = unit;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductPackageFormRowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation alone does not stop a null at run time. This check fails with the message
        // "parent" before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, this two-argument inflate attaches the inflated views to
        // parent. That is why its return value is not used and bind is given parent.
        inflater.inflate(R.layout.compound_view_product_package_form_row, parent);
        // Binding parent means getRoot returns the caller's container, and the lookups search all
        // of parent's descendants, including any views it held before this call.
        return bind(parent);
    }

    @NonNull
    public static ProductPackageFormRowBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            // id is set before each lookup so that a break leaves it on the absent view. With
            // product_package_name_input missing, the exception names that ID.
            id = R.id.product_package_amount;
            TextInputLayout packageAmountLayout = ViewBindings.findChildViewById(rootView, id);
            if (packageAmountLayout == null) {
                break missingId;
            }

            id = R.id.product_package_amount_input;
            TextInputEditText packageAmountInput = ViewBindings.findChildViewById(rootView, id);
            if (packageAmountInput == null) {
                break missingId;
            }

            id = R.id.product_package_barcode_input;
            TextInputEditText barcodeInput = ViewBindings.findChildViewById(rootView, id);
            if (barcodeInput == null) {
                break missingId;
            }

            id = R.id.product_package_clear_btn;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            // Both line LinearLayouts must be found for bind to succeed, though the binding keeps
            // no field for them.
            id = R.id.product_package_first_line;
            LinearLayout firstLine = ViewBindings.findChildViewById(rootView, id);
            if (firstLine == null) {
                break missingId;
            }

            id = R.id.product_package_name;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = R.id.product_package_name_input;
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.product_package_scan_btn;
            ImageView scanButton = ViewBindings.findChildViewById(rootView, id);
            if (scanButton == null) {
                break missingId;
            }

            id = R.id.product_package_second_line;
            LinearLayout secondLine = ViewBindings.findChildViewById(rootView, id);
            if (secondLine == null) {
                break missingId;
            }

            id = R.id.product_package_unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) {
                break missingId;
            }

            // rootView is passed on without a cast, so a root of any View type is accepted.
            return new ProductPackageFormRowBinding(rootView, packageAmountLayout,
                    packageAmountInput, barcodeInput, clearButton, firstLine, nameLayout, nameInput,
                    scanButton, secondLine, unit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
