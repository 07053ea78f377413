/*
 * Binds the compound_view_warehouse_registration layout, a TableRow holding ID and name text
 * fields, each inside its own TextInputLayout, plus a clear image. The only inflate overload takes
 * a parent and an attach flag; it builds the row and passes it to bind. bind requires five
 * children in order and throws naming the first one missing. Each child it finds is stored in a
 * public field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import sk.seldanex.sklad.R;

public final class WarehouseRegistrationBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final ImageView warehouseClearButton;

  @NonNull
  public final AppCompatEditText registrationWarehouseId;

  @NonNull
  public final TextInputLayout warehouseIdLayout;

  @NonNull
  public final AppCompatEditText registrationWarehouseName;

  @NonNull
  public final TextInputLayout warehouseNameLayout;

  private WarehouseRegistrationBinding(@NonNull TableRow rootView,
      @NonNull ImageView warehouseClearButton, @NonNull AppCompatEditText warehouseIdField,
      @NonNull TextInputLayout warehouseIdLayout, @NonNull AppCompatEditText warehouseNameField,
      @NonNull TextInputLayout warehouseNameLayout) {
    this.rootView = rootView;
    this.warehouseClearButton = warehouseClearButton;
    this.registrationWarehouseId = warehouseIdField;
    this.warehouseIdLayout = warehouseIdLayout;
    this.registrationWarehouseName = warehouseNameField;
    this.warehouseNameLayout = warehouseNameLayout;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static WarehouseRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params of the parent's type for the
    // TableRow root; false keeps that root as the returned view.
    View root = inflater.inflate(R.layout.compound_view_warehouse_registration, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarehouseRegistrationBinding bind(@NonNull View rootView) {
    // Binds each required child in turn; the first one missing is reported by its resource name.
    int id;
    // If the clear button and ID field exist but registration_warehouse_id_input does not, id is
    // that input's ID at the break, and the name views are never looked up.
    missingId: {
      id = R.id.registration_warehouse_clear_btn;
      ImageView warehouseClearButton = ViewBindings.findChildViewById(rootView, id);
      if (warehouseClearButton == null) {
        break missingId;
      }

      id = R.id.registration_warehouse_id;
      AppCompatEditText warehouseIdField = ViewBindings.findChildViewById(rootView, id);
      if (warehouseIdField == null) {
        break missingId;
      }

      id = R.id.registration_warehouse_id_input;
      TextInputLayout warehouseIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (warehouseIdLayout == null) {
        break missingId;
      }

      id = R.id.registration_warehouse_name;
      AppCompatEditText warehouseNameField = ViewBindings.findChildViewById(rootView, id);
      if (warehouseNameField == null) {
        break missingId;
      }

      id = R.id.registration_warehouse_name_input;
      TextInputLayout warehouseNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (warehouseNameLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a TableRow.
      return new WarehouseRegistrationBinding((TableRow) rootView, warehouseClearButton,
          warehouseIdField, warehouseIdLayout, warehouseNameField, warehouseNameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
