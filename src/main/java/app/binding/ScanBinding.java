/*
 * Inflates the activity_scan layout and exposes five of its views as fields: a RelativeLayout root
 * containing a barcode scanner view, a flash toggle image, a red-flag image, and text views for
 * the last code and name. inflate passes the new root to bind. bind looks up seven child ids in
 * order and throws for the first one it cannot find, so a successful binding means all seven
 * exist.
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

import com.journeyapps.barcodescanner.CompoundBarcodeView;

import sk.seldanex.sklad.R;

public final class ScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CompoundBarcodeView barcodeScanner;

  @NonNull
  public final ImageView flashTrigger;

  @NonNull
  public final ImageView imgRedFlag;

  @NonNull
  public final TextView lastCode;

  @NonNull
  public final TextView lastName;

  /**
   * Takes the eight views that bind found; it is private, so bind's checks are the only route to
   * an instance.
   */
  private ScanBinding(@NonNull RelativeLayout rootView,
      @NonNull CompoundBarcodeView barcodeScanner, @NonNull ImageView flashTrigger,
      @NonNull RelativeLayout head, @NonNull ImageView imgRedFlag, @NonNull TextView lastCode,
      @NonNull TextView lastCodeLabel, @NonNull TextView lastName) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.flashTrigger = flashTrigger;
    this.imgRedFlag = imgRedFlag;
    this.lastCode = lastCode;
    this.lastName = lastName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent; the returned root is not attached anywhere, and the layout_
    // attributes on its root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root itself, which bind needs; when
    // attaching is asked for, addView below does it.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error message below.
    int id;
    missingId: {
      id = R.id.barcode_scanner;
      CompoundBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.flash_trigger;
      ImageView flashTrigger = ViewBindings.findChildViewById(rootView, id);
      if (flashTrigger == null) {
        break missingId;
      }

      // head must be found like every other id; a layout without it throws here with head's
      // resource name, even though the views before it were found.
      id = R.id.head;
      RelativeLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.img_red_flag;
      ImageView imgRedFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgRedFlag == null) {
        break missingId;
      }

      id = R.id.last_code;
      TextView lastCode = ViewBindings.findChildViewById(rootView, id);
      if (lastCode == null) {
        break missingId;
      }

      id = R.id.last_code_label;
      TextView lastCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastCodeLabel == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException once all
      // seven lookups succeed.
      return new ScanBinding((RelativeLayout) rootView, barcodeScanner, flashTrigger, head,
          imgRedFlag, lastCode, lastCodeLabel, lastName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
