/*
 * Binds the views of the activity_input_dialog layout: a RelativeLayout root with dismiss and
 * submit MaterialButtons, a TextInput value field and an ImageView. Both inflate overloads end in
 * bind. bind looks up each child by ID in a fixed order and either builds the binding or throws,
 * naming the first ID it did not find. The fields are final and set once in the private
 * constructor, so callers get an instance only through inflate or bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.TextInput;

public final class InputDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton dismissButton;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextInput valueInput;

    @NonNull
    public final ImageView valueScanBtn;

    private InputDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton dismissButton, @NonNull LinearLayout inputLine,
            @NonNull MaterialButton submitButton, @NonNull TextInput valueInput,
            @NonNull ImageView valueScanButton) {
        this.rootView = rootView;
        this.dismissButton = dismissButton;
        this.submitButton = submitButton;
        this.valueInput = valueInput;
        this.valueScanBtn = valueScanButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout_ attributes on the inflated root are not turned into layout
        // params, and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true. The parent only supplies
        // layout params, and the addView below does the attaching. This keeps the returned view
        // the layout root that bind expects, not the parent.
        View root = inflater.inflate(R.layout.activity_input_dialog, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            // id is set before each lookup so that after a break it still holds the ID that came
            // back null. With dismiss_button present and input_line absent, the exception names
            // input_line.
            id = R.id.dismiss_button;
            MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.input_line;
            LinearLayout inputLine = ViewBindings.findChildViewById(rootView, id);
            if (inputLine == null) {
                break missingId;
            }

            id = R.id.submit_button;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.value_input;
            TextInput valueInput = ViewBindings.findChildViewById(rootView, id);
            if (valueInput == null) {
                break missingId;
            }

            id = R.id.value_scan_btn;
            ImageView valueScanButton = ViewBindings.findChildViewById(rootView, id);
            if (valueScanButton == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast throws ClassCastException if the
            // view given to bind is not a RelativeLayout.
            return new InputDialogBinding((RelativeLayout) rootView, dismissButton, inputLine,
                    submitButton, valueInput, valueScanButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
