/*
 * Wraps the view_number_input layout, a LinearLayout root with one text field and two buttons, all
 * three required. inflate takes a parent argument and then calls bind. bind resolves the children
 * by id and throws on the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.sklad.R;

public final class NumberInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText numberInput;

  @NonNull
  public final MaterialButton numberMinusButton;

  @NonNull
  public final MaterialButton numberPlusButton;

  private NumberInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText numberInput, @NonNull MaterialButton numberMinusButton,
      @NonNull MaterialButton numberPlusButton) {
    this.rootView = rootView;
    this.numberInput = numberInput;
    this.numberMinusButton = numberMinusButton;
    this.numberPlusButton = numberPlusButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here, so callers must pass parent and the attach flag.
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static NumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_number_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberInputBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // If number_input is present but number_minus_btn is absent, id is left at number_minus_btn
    // and the error names it.
    missingId: {
      id = R.id.number_input;
      AppCompatEditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.number_minus_btn;
      MaterialButton numberMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (numberMinusButton == null) {
        break missingId;
      }

      id = R.id.number_plus_btn;
      MaterialButton numberPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (numberPlusButton == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookups, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new NumberInputBinding((LinearLayout) rootView, numberInput, numberMinusButton,
          numberPlusButton);
    }
    // getResourceName may itself throw if id is not known to these Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
