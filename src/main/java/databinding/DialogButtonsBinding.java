package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Ids;
import resources.Layouts;

/**
 * Binding for the dialog button row. The root view must be a LinearLayout containing both buttons.
 */
public final class DialogButtonsBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final MaterialButton negativeButton;

    public final MaterialButton positiveButton;

    private DialogButtonsBinding(LinearLayout rootView, MaterialButton positiveButton, MaterialButton negativeButton) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    /**
     * id always holds the last ID looked up, so the exception names the first button that is
     * missing. A root that is not a LinearLayout fails the cast instead.
     */
    public static DialogButtonsBinding bind(View rootView) {
        int id = Ids.positiveButton;
        MaterialButton positiveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (positiveButton != null) {
            id = Ids.negativeButton;
            MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (negativeButton != null) {
                return new DialogButtonsBinding((LinearLayout) rootView, positiveButton, negativeButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogButtonsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so bind gets the inflated root
        // rather than the parent. parent must not be null when attachToParent is true.
        View root = inflater.inflate(Layouts.dialogButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
