/*
 * Binds the views of the activity_dialog_scan_vp layout, which is rooted in a LinearLayout, to
 * final fields. inflate creates the layout and passes the root to bind. bind looks up each id in
 * turn, throws naming the first one it cannot find, and otherwise builds the instance through the
 * private constructor. Two fields use the app's own TextInput type, so this binding depends on
 * that class as well as on the platform and Material widgets.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.TextInput;

public final class ScanVpDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the received root to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Like the other public fields, final and non-null once bind returns.
   */
  @NonNull
  public final TextInput vpName;

  @NonNull
  public final ImageView vpNameClear;

  @NonNull
  public final ImageView vpNameScan;

  @NonNull
  public final ImageView vpNameSet;

  @NonNull
  public final TextInput vpProdCode;

  @NonNull
  public final ImageView vpProdCodeClear;

  @NonNull
  public final ImageView vpProdCodeScan;

  @NonNull
  public final ImageView vpProdCodeSet;

  @NonNull
  public final TextView vpProdLabel;

  private ScanVpDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dismissButton,
      @NonNull MaterialButton submitButton, @NonNull TextInput vpName,
      @NonNull ImageView vpNameClear, @NonNull ImageView vpNameScan, @NonNull ImageView vpNameSet,
      @NonNull TextInput vpProdCode, @NonNull ImageView vpProdCodeClear,
      @NonNull ImageView vpProdCodeScan, @NonNull ImageView vpProdCodeSet,
      @NonNull TextView vpProdLabel) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.submitButton = submitButton;
    this.vpName = vpName;
    this.vpNameClear = vpNameClear;
    this.vpNameScan = vpNameScan;
    this.vpNameSet = vpNameSet;
    this.vpProdCode = vpProdCode;
    this.vpProdCodeClear = vpProdCodeClear;
    this.vpProdCodeScan = vpProdCodeScan;
    this.vpProdCodeSet = vpProdCodeSet;
    this.vpProdLabel = vpProdLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, leaving the placement of the root to the caller.
   */
  @NonNull
  public static ScanVpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanVpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that a supplied parent only shapes the layout parameters;
    // attaching follows below when requested, and a true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_dialog_scan_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups start at rootView, so the view passed in must be the layout's root; the first missing
   * id stops the search.
   */
  @NonNull
  public static ScanVpDialogBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // R ids are shared across the app, and other layouts also use dismiss_button; the lookup
      // searches only under rootView, so a view with the same id elsewhere cannot satisfy it.
      id = R.id.dismiss_button;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.vp_name;
      // findChildViewById infers its return type from this assignment, so a view of another class
      // under vp_name fails with ClassCastException here rather than taking the missing-view path.
      TextInput vpName = ViewBindings.findChildViewById(rootView, id);
      if (vpName == null) {
        break missingId;
      }

      id = R.id.vp_name_clear;
      ImageView vpNameClear = ViewBindings.findChildViewById(rootView, id);
      if (vpNameClear == null) {
        break missingId;
      }

      id = R.id.vp_name_scan;
      ImageView vpNameScan = ViewBindings.findChildViewById(rootView, id);
      if (vpNameScan == null) {
        break missingId;
      }

      id = R.id.vp_name_set;
      ImageView vpNameSet = ViewBindings.findChildViewById(rootView, id);
      if (vpNameSet == null) {
        break missingId;
      }

      id = R.id.vp_prod_code;
      TextInput vpProdCode = ViewBindings.findChildViewById(rootView, id);
      if (vpProdCode == null) {
        break missingId;
      }

      id = R.id.vp_prod_code_clear;
      ImageView vpProdCodeClear = ViewBindings.findChildViewById(rootView, id);
      if (vpProdCodeClear == null) {
        break missingId;
      }

      id = R.id.vp_prod_code_scan;
      ImageView vpProdCodeScan = ViewBindings.findChildViewById(rootView, id);
      if (vpProdCodeScan == null) {
        break missingId;
      }

      id = R.id.vp_prod_code_set;
      ImageView vpProdCodeSet = ViewBindings.findChildViewById(rootView, id);
      if (vpProdCodeSet == null) {
        break missingId;
      }

      id = R.id.vp_prod_label;
      TextView vpProdLabel = ViewBindings.findChildViewById(rootView, id);
      if (vpProdLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ScanVpDialogBinding((LinearLayout) rootView, dismissButton, submitButton, vpName,
          vpNameClear, vpNameScan, vpNameSet, vpProdCode, vpProdCodeClear, vpProdCodeScan,
          vpProdCodeSet, vpProdLabel);
    }
    // Converts the id left by the failed lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
