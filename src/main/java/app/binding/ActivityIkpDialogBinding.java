/*
 * Binds the activity_ikp_dialog layout, whose root is a RelativeLayout, to public fields for its
 * buttons, text inputs, switch, dropdown and container views. inflate builds the layout and
 * delegates to bind. bind runs twenty-one id lookups in a fixed order and, at the first miss,
 * throws a NullPointerException that names the missing id. Views are typed with the app's own
 * TextInput and Dropdown classes as well as AppCompat and Material widgets, so the layout must
 * declare those classes, or subclasses of them, under these ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.Dropdown;
import sk.seldanex.sklad.ui.TextInput;

public final class ActivityIkpDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton dismiss2Button;

  @NonNull
  public final MaterialButton dismiss3Button;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final TextInput editValue;

  @NonNull
  public final TextView ikpActionNew;

  @NonNull
  public final SwitchCompat ikpActionSwitch;

  @NonNull
  public final TextView ikpActionValidate;

  @NonNull
  public final LinearLayout ikpContentNew;

  @NonNull
  public final FrameLayout ikpContentValidate;

  @NonNull
  public final TextInput ikpDialogContent;

  @NonNull
  public final LinearLayout ikpSwitchWrapper;

  @NonNull
  public final Dropdown ikpTypeDropdown;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialButton validateButton;

  @NonNull
  public final RelativeLayout validateIkpConfirmation;

  @NonNull
  public final LinearLayout validateIkpFields;

  @NonNull
  public final TextInput validateInputIkp;

  @NonNull
  public final TextInput validateInputMasterlabel;

  private ActivityIkpDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull MaterialButton dismiss2Button,
      @NonNull MaterialButton dismiss3Button, @NonNull MaterialButton dismissButton,
      @NonNull TextInput editValue, @NonNull TextView ikpActionNew,
      @NonNull SwitchCompat ikpActionSwitch, @NonNull TextView ikpActionValidate,
      @NonNull LinearLayout ikpContentNew, @NonNull FrameLayout ikpContentValidate,
      @NonNull FrameLayout ikpDialogContent, @NonNull TextInput ikpDlInput,
      @NonNull LinearLayout ikpSwitchWrapper, @NonNull Dropdown ikpTypeDropdown,
      @NonNull TextView ikpValidatedLabel, @NonNull MaterialButton submitButton,
      @NonNull MaterialButton validateButton, @NonNull RelativeLayout validateIkpConfirmation,
      @NonNull LinearLayout validateIkpFields, @NonNull TextInput validateInputIkp,
      @NonNull TextInput validateInputMasterlabel) {
    // Only references are stored: the fields point at the live views found in bind, so changes
    // made through them show in the inflated dialog.
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dismiss2Button = dismiss2Button;
    this.dismiss3Button = dismiss3Button;
    this.dismissButton = dismissButton;
    this.editValue = editValue;
    this.ikpActionNew = ikpActionNew;
    this.ikpActionSwitch = ikpActionSwitch;
    this.ikpActionValidate = ikpActionValidate;
    this.ikpContentNew = ikpContentNew;
    this.ikpContentValidate = ikpContentValidate;
    this.ikpDialogContent = ikpDlInput;
    this.ikpSwitchWrapper = ikpSwitchWrapper;
    this.ikpTypeDropdown = ikpTypeDropdown;
    this.submitButton = submitButton;
    this.validateButton = validateButton;
    this.validateIkpConfirmation = validateIkpConfirmation;
    this.validateIkpFields = validateIkpFields;
    this.validateInputIkp = validateInputIkp;
    this.validateInputMasterlabel = validateInputMasterlabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root exactly as bind received it.
    return rootView;
  }

  @NonNull
  public static ActivityIkpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIkpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent only shapes layout params. The separate addView
    // below decides whether the root is actually attached.
    View root = inflater.inflate(R.layout.activity_ikp_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws a
      // NullPointerException, so this form needs a real container whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIkpDialogBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the missing view's id in `id` for the error below.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing the error names the
      // earliest one. For example, with both dismiss_button and submit_button absent, the message
      // reports dismiss_button.
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dismiss2_button;
      MaterialButton dismiss2Button = ViewBindings.findChildViewById(rootView, id);
      if (dismiss2Button == null) {
        break missingId;
      }

      id = R.id.dismiss3_button;
      MaterialButton dismiss3Button = ViewBindings.findChildViewById(rootView, id);
      if (dismiss3Button == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.edit_value;
      // TextInput is the app's own view class. If edit_value is declared with an unrelated class
      // in the layout, this assignment throws ClassCastException rather than reaching the
      // missing-id error.
      TextInput editValue = ViewBindings.findChildViewById(rootView, id);
      if (editValue == null) {
        break missingId;
      }

      id = R.id.ikp_action_new;
      TextView ikpActionNew = ViewBindings.findChildViewById(rootView, id);
      if (ikpActionNew == null) {
        break missingId;
      }

      id = R.id.ikp_action_switch;
      // The layout must use AppCompat's SwitchCompat here. The platform Switch does not extend it,
      // so a Switch under ikp_action_switch fails the cast on this assignment.
      SwitchCompat ikpActionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ikpActionSwitch == null) {
        break missingId;
      }

      id = R.id.ikp_action_validate;
      TextView ikpActionValidate = ViewBindings.findChildViewById(rootView, id);
      if (ikpActionValidate == null) {
        break missingId;
      }

      id = R.id.ikp_content_new;
      LinearLayout ikpContentNew = ViewBindings.findChildViewById(rootView, id);
      if (ikpContentNew == null) {
        break missingId;
      }

      id = R.id.ikp_content_validate;
      FrameLayout ikpContentValidate = ViewBindings.findChildViewById(rootView, id);
      if (ikpContentValidate == null) {
        break missingId;
      }

      id = R.id.ikp_dialog_content;
      FrameLayout ikpDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (ikpDialogContent == null) {
        break missingId;
      }

      id = R.id.ikp_dl_input;
      TextInput ikpDlInput = ViewBindings.findChildViewById(rootView, id);
      if (ikpDlInput == null) {
        break missingId;
      }

      id = R.id.ikp_switch_wrapper;
      LinearLayout ikpSwitchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ikpSwitchWrapper == null) {
        break missingId;
      }

      id = R.id.ikp_type_dropdown;
      // Dropdown is likewise an app class, and the view under ikp_type_dropdown must be one or a
      // subclass of it.
      Dropdown ikpTypeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (ikpTypeDropdown == null) {
        break missingId;
      }

      id = R.id.ikp_validated_label;
      TextView ikpValidatedLabel = ViewBindings.findChildViewById(rootView, id);
      if (ikpValidatedLabel == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.validate_button;
      MaterialButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      id = R.id.validate_ikp_confirmation;
      // This is a nested RelativeLayout inside the dialog, distinct from the RelativeLayout root
      // that is cast when the instance is built.
      RelativeLayout validateIkpConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (validateIkpConfirmation == null) {
        break missingId;
      }

      id = R.id.validate_ikp_fields;
      LinearLayout validateIkpFields = ViewBindings.findChildViewById(rootView, id);
      if (validateIkpFields == null) {
        break missingId;
      }

      id = R.id.validate_input_ikp;
      TextInput validateInputIkp = ViewBindings.findChildViewById(rootView, id);
      if (validateInputIkp == null) {
        break missingId;
      }

      id = R.id.validate_input_masterlabel;
      TextInput validateInputMasterlabel = ViewBindings.findChildViewById(rootView, id);
      if (validateInputMasterlabel == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so the root cast is the last check. A root of
      // another class throws ClassCastException here.
      return new ActivityIkpDialogBinding((RelativeLayout) rootView, confirmButton, dismiss2Button,
          dismiss3Button, dismissButton, editValue, ikpActionNew, ikpActionSwitch,
          ikpActionValidate, ikpContentNew, ikpContentValidate, ikpDialogContent, ikpDlInput,
          ikpSwitchWrapper, ikpTypeDropdown, ikpValidatedLabel, submitButton, validateButton,
          validateIkpConfirmation, validateIkpFields, validateInputIkp, validateInputMasterlabel);
    }
    // Runs only after a break, with id still holding the value set just before the failed lookup.
    // For example, a missing dismiss3_button gives a message ending in id/dismiss3_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
