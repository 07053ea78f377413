/*
 * Binds the activity_sscc_entry layout, which is rooted in a LinearLayout, to typed final fields.
 * inflate builds the view tree and hands its root to bind. bind resolves each id in order and
 * either throws for the first missing one or creates the instance. getRoot then returns that root
 * for the caller to display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.Dropdown;

public final class SsccEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TableLayout and LinearLayout containers are bound as they were inflated; bind adds no rows
   * or children to them.
   */
  @NonNull
  public final TableLayout aiTable;

  @NonNull
  public final LinearLayout codes;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final TextView productName;

  @NonNull
  public final MaterialButton scanButton;

  /**
   * Dropdown is a class from this app's ui package; a view of another type under sscc_formatter
   * makes bind fail with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final Dropdown ssccFormatter;

  @NonNull
  public final MaterialButton submitButton;

  private SsccEntryBinding(@NonNull LinearLayout rootView, @NonNull TableLayout aiTable,
      @NonNull LinearLayout codes, @NonNull MaterialButton dismissButton,
      @NonNull TextView productName, @NonNull MaterialButton scanButton,
      @NonNull Dropdown ssccFormatter, @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.aiTable = aiTable;
    this.codes = codes;
    this.dismissButton = dismissButton;
    this.productName = productName;
    this.scanButton = scanButton;
    this.ssccFormatter = ssccFormatter;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attach.
   */
  @NonNull
  public static SsccEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsccEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters here; the add happens below, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_sscc_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsccEntryBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ai_table;
      TableLayout aiTable = ViewBindings.findChildViewById(rootView, id);
      if (aiTable == null) {
        break missingId;
      }

      id = R.id.codes;
      LinearLayout codes = ViewBindings.findChildViewById(rootView, id);
      if (codes == null) {
        break missingId;
      }

      // ScanVpDialogBinding uses this id too; ids are shared across the app, and each binding
      // finds the view only under its own root.
      id = R.id.dismiss_button;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.scan_button;
      MaterialButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.sscc_formatter;
      Dropdown ssccFormatter = ViewBindings.findChildViewById(rootView, id);
      if (ssccFormatter == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new SsccEntryBinding((LinearLayout) rootView, aiTable, codes, dismissButton,
          productName, scanButton, ssccFormatter, submitButton);
    }
    // When no view under the root carries id, the package:type/entry name of that id goes into the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
