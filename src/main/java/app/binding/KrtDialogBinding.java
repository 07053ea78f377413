/*
 * Binds the activity_krt_dialog layout: a RelativeLayout dialog with dismiss and submit
 * MaterialButtons, a TextInput with an AppCompatImageView clear control, and two TextViews for a
 * product and a scanned code. inflate creates the views and forwards the layout root to bind. bind
 * looks up seven child IDs in a fixed order and throws on the first one that is absent.
 * dismiss_button and submit_button are the same IDs that InputDialogBinding looks up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.TextInput;

public final class KrtDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton dismissButton;

    @NonNull
    public final TextInput krtInput;

    @NonNull
    public final AppCompatImageView clearButton;

    @NonNull
    public final TextView product;

    @NonNull
    public final TextView scannedCode;

    @NonNull
    public final MaterialButton submitButton;

    /**
     * Field names follow roles rather than layout IDs: krtInput holds the view with ID krt_id, and
     * clearButton holds krt_id_clear.
     */
    private KrtDialogBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton dismissButton,
            @NonNull LinearLayout krtContent, @NonNull TextInput krtInput,
            @NonNull AppCompatImageView clearButton, @NonNull TextView product,
            @NonNull TextView scannedCode, @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.dismissButton = dismissButton;
        this.krtInput = krtInput;
        this.clearButton = clearButton;
        this.product = product;
        this.scannedCode = scannedCode;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KrtDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KrtDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root, while a given parent still
        // lets inflation build layout params for that root.
        View root = inflater.inflate(R.layout.activity_krt_dialog, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KrtDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            // id is set before each lookup so that a break leaves it on the missing view. With
            // only krt_product absent, the message names krt_product.
            id = R.id.dismiss_button;
            MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            // krt_content has to be present for bind to return, though the resulting object offers
            // no field for it.
            id = R.id.krt_content;
            LinearLayout krtContent = ViewBindings.findChildViewById(rootView, id);
            if (krtContent == null) {
                break missingId;
            }

            id = R.id.krt_id;
            TextInput krtInput = ViewBindings.findChildViewById(rootView, id);
            if (krtInput == null) {
                break missingId;
            }

            id = R.id.krt_id_clear;
            AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.krt_product;
            TextView product = ViewBindings.findChildViewById(rootView, id);
            if (product == null) {
                break missingId;
            }

            id = R.id.krt_scanned_code;
            TextView scannedCode = ViewBindings.findChildViewById(rootView, id);
            if (scannedCode == null) {
                break missingId;
            }

            id = R.id.submit_button;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; another type throws ClassCastException even
            // after every lookup passed.
            return new KrtDialogBinding((RelativeLayout) rootView, dismissButton, krtContent,
                    krtInput, clearButton, product, scannedCode, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
