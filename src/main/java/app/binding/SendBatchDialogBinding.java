/*
 * Binds the dialog_send_batch layout: spinners for mode, direction and warehouse with their
 * wrappers, message and error texts, checkboxes, a partial-batch number field with minus and plus
 * buttons, and dismiss and submit buttons. Everything sits inside a ScrollView root. inflate
 * builds the tree and passes its root to bind, which resolves seventeen child ids in a fixed
 * order. bind either returns a binding whose public final fields all point at real views, or
 * throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;

public final class SendBatchDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatSpinner directionSpinner;

  @NonNull
  public final FrameLayout directionSpinnerWrapper;

  /**
   * Typed as Button, not MaterialButton, and cast that way in bind.
   */
  @NonNull
  public final Button dismissButton;

  @NonNull
  public final TextView errors;

  @NonNull
  public final AppCompatCheckBox inventoryAutogenerateCheckbox;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatSpinner modeSpinner;

  @NonNull
  public final RelativeLayout partialBatchArea;

  @NonNull
  public final AppCompatCheckBox partialBatchCheckbox;

  @NonNull
  public final AppCompatEditText partialBatchNumber;

  /**
   * Filled from the id partial_batch_number_minus; the field name omits "Number".
   */
  @NonNull
  public final MaterialButton partialBatchMinus;

  /**
   * Filled from the id partial_batch_number_plus, matching partialBatchMinus.
   */
  @NonNull
  public final MaterialButton partialBatchPlus;

  @NonNull
  public final LinearLayout partialBatchWrapper;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final AppCompatSpinner warehouseSpinner;

  @NonNull
  public final FrameLayout warehouseSpinnerWrapper;

  /**
   * Receives dialogBody along with the sixteen field views, so the dialog body must exist for
   * construction to happen.
   */
  private SendBatchDialogBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout dialogBody, @NonNull AppCompatSpinner directionSpinner,
      @NonNull FrameLayout directionSpinnerWrapper, @NonNull Button dismissButton,
      @NonNull TextView errors, @NonNull AppCompatCheckBox inventoryAutogenerateCheckbox,
      @NonNull TextView message, @NonNull AppCompatSpinner modeSpinner,
      @NonNull RelativeLayout partialBatchArea, @NonNull AppCompatCheckBox partialBatchCheckbox,
      @NonNull AppCompatEditText partialBatchNumber,
      @NonNull MaterialButton partialBatchNumberMinus,
      @NonNull MaterialButton partialBatchNumberPlus, @NonNull LinearLayout partialBatchWrapper,
      @NonNull Button submitButton, @NonNull AppCompatSpinner warehouseSpinner,
      @NonNull FrameLayout warehouseSpinnerWrapper) {
    this.rootView = rootView;
    this.directionSpinner = directionSpinner;
    this.directionSpinnerWrapper = directionSpinnerWrapper;
    this.dismissButton = dismissButton;
    this.errors = errors;
    this.inventoryAutogenerateCheckbox = inventoryAutogenerateCheckbox;
    this.message = message;
    this.modeSpinner = modeSpinner;
    this.partialBatchArea = partialBatchArea;
    this.partialBatchCheckbox = partialBatchCheckbox;
    this.partialBatchNumber = partialBatchNumber;
    // The constructor parameters keep the id-based names, and these two lines map them to the
    // shorter field names.
    this.partialBatchMinus = partialBatchNumberMinus;
    this.partialBatchPlus = partialBatchNumberPlus;
    this.partialBatchWrapper = partialBatchWrapper;
    this.submitButton = submitButton;
    this.warehouseSpinner = warehouseSpinner;
    this.warehouseSpinnerWrapper = warehouseSpinnerWrapper;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SendBatchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller gets the detached ScrollView root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendBatchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ScrollView itself; attaching, if asked, is
    // done by addView below.
    View root = inflater.inflate(R.layout.dialog_send_batch, parent, false);
    // parent must be non-null when this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendBatchDialogBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // dialog_body is the first lookup, so a layout without it fails before any spinner or button
      // is checked.
      id = R.id.dialog_body;
      LinearLayout dialogBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogBody == null) {
        break missingId;
      }

      id = R.id.direction_spinner;
      AppCompatSpinner directionSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (directionSpinner == null) {
        break missingId;
      }

      id = R.id.direction_spinner_wrapper;
      FrameLayout directionSpinnerWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (directionSpinnerWrapper == null) {
        break missingId;
      }

      // A view under dismiss_button that is not a Button throws ClassCastException here, not the
      // missing-id error.
      id = R.id.dismiss_button;
      Button dismissButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.errors;
      TextView errors = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errors == null) {
        break missingId;
      }

      id = R.id.inventory_autogenerate_checkbox;
      AppCompatCheckBox inventoryAutogenerateCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (inventoryAutogenerateCheckbox == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.mode_spinner;
      AppCompatSpinner modeSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (modeSpinner == null) {
        break missingId;
      }

      id = R.id.partial_batch_area;
      RelativeLayout partialBatchArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (partialBatchArea == null) {
        break missingId;
      }

      id = R.id.partial_batch_checkbox;
      AppCompatCheckBox partialBatchCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (partialBatchCheckbox == null) {
        break missingId;
      }

      // The number field is an AppCompatEditText; the minus and plus buttons that follow are
      // separate required children.
      id = R.id.partial_batch_number;
      AppCompatEditText partialBatchNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (partialBatchNumber == null) {
        break missingId;
      }

      // Worked case: with partial_batch_number_minus absent, the first eleven lookups succeed, id
      // holds this id, and the break skips plus, wrapper, submit and the warehouse views.
      id = R.id.partial_batch_number_minus;
      MaterialButton partialBatchNumberMinus = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (partialBatchNumberMinus == null) {
        break missingId;
      }

      id = R.id.partial_batch_number_plus;
      MaterialButton partialBatchNumberPlus = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (partialBatchNumberPlus == null) {
        break missingId;
      }

      id = R.id.partial_batch_wrapper;
      LinearLayout partialBatchWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (partialBatchWrapper == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.warehouse_spinner;
      AppCompatSpinner warehouseSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (warehouseSpinner == null) {
        break missingId;
      }

      // The warehouse wrapper is the last child checked, so it is reported only when every earlier
      // id resolves.
      id = R.id.warehouse_spinner_wrapper;
      FrameLayout warehouseSpinnerWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (warehouseSpinnerWrapper == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only after all seventeen children are found.
      return new SendBatchDialogBinding((ScrollView) rootView, dialogBody, directionSpinner,
          directionSpinnerWrapper, dismissButton, errors, inventoryAutogenerateCheckbox, message,
          modeSpinner, partialBatchArea, partialBatchCheckbox, partialBatchNumber,
          partialBatchNumberMinus, partialBatchNumberPlus, partialBatchWrapper, submitButton,
          warehouseSpinner, warehouseSpinnerWrapper);
    }
    // id holds the failing lookup's id, and getResourceName turns it into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
