/*
 * Binds the activity_login2 layout: a LinearLayout with user and password TextInputEditText fields
 * and demo, registration, settings and submit MaterialButtons. inflate builds the views and passes
 * the layout root to bind. bind resolves the six IDs in a fixed order and builds the binding only
 * if all are found. Each field maps to a login_ ID, with login_settings and login_submit exposed
 * as settingsButton and submitButton.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import sk.seldanex.sklad.R;

public final class LoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton loginDemo;

    @NonNull
    public final TextInputEditText loginPassword;

    @NonNull
    public final MaterialButton loginRegistration;

    @NonNull
    public final MaterialButton settingsButton;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextInputEditText loginUser;

    /**
     * Parameters arrive in the order bind looks them up, which is alphabetical by ID, from
     * login_demo to login_user. The constructor then stores each one under its public field.
     */
    private LoginBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton demoButton,
            @NonNull TextInputEditText passwordInput,
            @NonNull MaterialButton registrationButton, @NonNull MaterialButton settingsButton,
            @NonNull MaterialButton submitButton, @NonNull TextInputEditText userInput) {
        this.rootView = rootView;
        this.loginDemo = demoButton;
        this.loginPassword = passwordInput;
        this.loginRegistration = registrationButton;
        this.settingsButton = settingsButton;
        this.submitButton = submitButton;
        this.loginUser = userInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means layout_ attributes on the root are not converted to layout params
        // during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Returns the layout root because attachToRoot is false. With true it would return parent,
        // and bind would cast that to LinearLayout.
        View root = inflater.inflate(R.layout.activity_login2, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            // Each ID is written to id before its lookup, so after a break id names the missing
            // view. If login_password is absent, the message ends with id/login_password.
            id = R.id.login_demo;
            MaterialButton demoButton = ViewBindings.findChildViewById(rootView, id);
            if (demoButton == null) {
                break missingId;
            }

            id = R.id.login_password;
            TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.login_registration;
            MaterialButton registrationButton = ViewBindings.findChildViewById(rootView, id);
            if (registrationButton == null) {
                break missingId;
            }

            id = R.id.login_settings;
            MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            id = R.id.login_submit;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.login_user;
            TextInputEditText userInput = ViewBindings.findChildViewById(rootView, id);
            if (userInput == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a LinearLayout; otherwise it throws
            // ClassCastException.
            return new LoginBinding((LinearLayout) rootView, demoButton, passwordInput,
                    registrationButton, settingsButton, submitButton, userInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
