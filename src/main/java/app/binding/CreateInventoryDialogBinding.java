/*
 * Gives typed access to the dialog_create_inventory layout: name and date inputs, a note next to
 * the date, a date-picking image, a warehouse Dropdown, and dismiss and submit buttons. inflate
 * builds the tree from that layout and passes the root to bind, which looks up seven children in
 * order. If any lookup fails, bind throws NullPointerException naming that ID. Each child it finds
 * is stored in a public field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.Dropdown;
import sk.seldanex.sklad.ui.TextInput;

public final class CreateInventoryDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView batchDateNote;

  @NonNull
  public final TextInput batchDateInput;

  @NonNull
  public final TextInput batchNameValueInput;

  @NonNull
  public final ImageView dateButton;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final Dropdown dropdownWarehouse;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Each child that bind looks up arrives here and is stored, with none dropped.
   */
  private CreateInventoryDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView batchDateNote, @NonNull TextInput batchDateInput,
      @NonNull TextInput batchNameValueInput, @NonNull ImageView dateButton,
      @NonNull MaterialButton dismissButton, @NonNull Dropdown warehouseDropdown,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.batchDateNote = batchDateNote;
    this.batchDateInput = batchDateInput;
    this.batchNameValueInput = batchNameValueInput;
    this.dateButton = dateButton;
    this.dismissButton = dismissButton;
    this.dropdownWarehouse = warehouseDropdown;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateInventoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateInventoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself for bind; parent, if given, only supplies layout params
    // until attached below.
    View root = inflater.inflate(R.layout.dialog_create_inventory, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateInventoryDialogBinding bind(@NonNull View rootView) {
    // Binds each required child in turn; the first one missing is reported by its resource name.
    int id;
    // The first missing ID ends the block; e.g. if date_button is absent, id is R.id.date_button
    // and dismiss_button onward are never checked.
    missingId: {
      id = R.id.batch_date_note;
      TextView batchDateNote = ViewBindings.findChildViewById(rootView, id);
      if (batchDateNote == null) {
        break missingId;
      }

      id = R.id.batch_date_value;
      // A view with this ID that is not a TextInput fails here with ClassCastException rather than
      // the missing-view message.
      TextInput batchDateInput = ViewBindings.findChildViewById(rootView, id);
      if (batchDateInput == null) {
        break missingId;
      }

      id = R.id.batch_name_value;
      TextInput batchNameValueInput = ViewBindings.findChildViewById(rootView, id);
      if (batchNameValueInput == null) {
        break missingId;
      }

      id = R.id.date_button;
      ImageView dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.dropdown_warehouse;
      Dropdown warehouseDropdown = ViewBindings.findChildViewById(rootView, id);
      if (warehouseDropdown == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new CreateInventoryDialogBinding((RelativeLayout) rootView, batchDateNote,
          batchDateInput, batchNameValueInput, dateButton, dismissButton, warehouseDropdown,
          submitButton);
    }
    // Turns the failing numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
