/*
 * Wraps the view_sscc_barcode_entry layout, whose root is itself a Material Chip with no child
 * views to look up, so the binding holds only that root. inflate needs a non-null parent for
 * layout params and attaches the chip only when asked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import sk.seldanex.sklad.R;

public final class ViewSsccBarcodeEntryBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ViewSsccBarcodeEntryBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSsccBarcodeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sscc_barcode_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSsccBarcodeEntryBinding bind(@NonNull View rootView) {
    // With no lookups that could fail first, a null root is caught here and reported with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip or a subclass throws ClassCastException.
    return new ViewSsccBarcodeEntryBinding((Chip) rootView);
  }
}
