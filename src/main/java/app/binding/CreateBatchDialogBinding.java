/*
 * Gives typed access to the dialog_create_batch layout: a name input, three Dropdown pickers, a
 * wrapper around the extra warehouse picker, and dismiss and submit buttons. inflate builds the
 * tree from that layout and hands the root to bind. bind checks eight children in a fixed order
 * and throws NullPointerException naming the first one that is missing. The root and seven of the
 * children are kept as fields; the batch_dialog_content container is required but not exposed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.Dropdown;
import sk.seldanex.sklad.ui.TextInput;

public final class CreateBatchDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInput batchNameInput;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final Dropdown directionDropdown;

  @NonNull
  public final Dropdown extraWarehouseDropdown;

  @NonNull
  public final Dropdown warehouseDropdown;

  @NonNull
  public final LinearLayout extraWarehouseWrapper;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * batchDialogContent is accepted but not stored; bind still requires the view to exist.
   */
  private CreateBatchDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout batchDialogContent, @NonNull TextInput batchNameInput,
      @NonNull MaterialButton dismissButton, @NonNull Dropdown directionDropdown,
      @NonNull Dropdown extraWarehouseDropdown, @NonNull Dropdown warehouseDropdown,
      @NonNull LinearLayout extraWarehouseWrapper, @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.batchNameInput = batchNameInput;
    this.dismissButton = dismissButton;
    this.directionDropdown = directionDropdown;
    this.extraWarehouseDropdown = extraWarehouseDropdown;
    this.warehouseDropdown = warehouseDropdown;
    this.extraWarehouseWrapper = extraWarehouseWrapper;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBatchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent no layout params are derived for the root, and the caller must attach the
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBatchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind casts; attaching, if requested,
    // is done separately below.
    View root = inflater.inflate(R.layout.dialog_create_batch, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateBatchDialogBinding bind(@NonNull View rootView) {
    // Binds each required child in turn; the first one missing is reported by its resource name.
    int id;
    // Lookups run in this order and stop at the first miss; e.g. with batch_dialog_content and
    // batch_name present but dismiss_button absent, id is R.id.dismiss_button at the break and
    // only that view is named.
    missingId: {
      id = R.id.batch_dialog_content;
      LinearLayout batchDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (batchDialogContent == null) {
        break missingId;
      }

      id = R.id.batch_name;
      // findChildViewById infers its return type from this variable, so a view with this ID but of
      // another class fails with ClassCastException here instead of the missing-view message.
      TextInput batchNameInput = ViewBindings.findChildViewById(rootView, id);
      if (batchNameInput == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.dropdown_direction;
      Dropdown directionDropdown = ViewBindings.findChildViewById(rootView, id);
      if (directionDropdown == null) {
        break missingId;
      }

      id = R.id.dropdown_extra_warehouse;
      Dropdown extraWarehouseDropdown = ViewBindings.findChildViewById(rootView, id);
      if (extraWarehouseDropdown == null) {
        break missingId;
      }

      id = R.id.dropdown_warehouse;
      Dropdown warehouseDropdown = ViewBindings.findChildViewById(rootView, id);
      if (warehouseDropdown == null) {
        break missingId;
      }

      id = R.id.spin_extra_warehouse_wrapper;
      LinearLayout extraWarehouseWrapper = ViewBindings.findChildViewById(rootView, id);
      if (extraWarehouseWrapper == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new CreateBatchDialogBinding((RelativeLayout) rootView, batchDialogContent,
          batchNameInput, dismissButton, directionDropdown, extraWarehouseDropdown,
          warehouseDropdown, extraWarehouseWrapper, submitButton);
    }
    // Reached only through a break, so id is always the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
