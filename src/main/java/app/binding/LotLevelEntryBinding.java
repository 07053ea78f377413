/*
 * Wraps the view_lot_level_entry layout, whose root is a LinearLayout. inflate builds it, and bind
 * resolves eight required children by id into public final fields. Lookups run in a fixed order
 * and stop at the first absent id, which bind reports in a NullPointerException. The views under
 * date_input and lot_input must be of the TextInput class, or the assignment in bind fails with
 * ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.TextInput;

public final class LotLevelEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextInput dateInput;

  @NonNull
  public final ImageView dateInputButton;

  @NonNull
  public final LinearLayout dateInputWrapper;

  @NonNull
  public final TextInput lotInput;

  /**
   * Holds the view found under the lot_search id.
   */
  @NonNull
  public final ImageView draleTra;

  /**
   * Holds the view found under the lot_search_progress id.
   */
  @NonNull
  public final ProgressBar draleTraProgress;

  @NonNull
  public final MaterialButton submitButton;

  private LotLevelEntryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancelButton,
      @NonNull TextInput dateInput, @NonNull ImageView dateInputButton,
      @NonNull LinearLayout dateInputWrapper, @NonNull TextInput lotInput,
      @NonNull ImageView draleTraButton, @NonNull ProgressBar draleTraProgress,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dateInput = dateInput;
    this.dateInputButton = dateInputButton;
    this.dateInputWrapper = dateInputWrapper;
    this.lotInput = lotInput;
    this.draleTra = draleTraButton;
    this.draleTraProgress = draleTraProgress;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotLevelEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's layout params from XML are not applied
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotLevelEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false and addView runs separately, so the returned root is always the layout's own
    // LinearLayout. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_lot_level_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotLevelEntryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the lookup that
    // failed. For example, if cancel is present but date_input is absent, the error names
    // date_input.
    missingId: {
      id = R.id.cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.date_input;
      TextInput dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.date_input_btn;
      ImageView dateInputButton = ViewBindings.findChildViewById(rootView, id);
      if (dateInputButton == null) {
        break missingId;
      }

      id = R.id.date_input_wrapper;
      LinearLayout dateInputWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dateInputWrapper == null) {
        break missingId;
      }

      id = R.id.lot_input;
      TextInput lotInput = ViewBindings.findChildViewById(rootView, id);
      if (lotInput == null) {
        break missingId;
      }

      id = R.id.lot_search;
      ImageView draleTraButton = ViewBindings.findChildViewById(rootView, id);
      if (draleTraButton == null) {
        break missingId;
      }

      id = R.id.lot_search_progress;
      ProgressBar draleTraProgress = ViewBindings.findChildViewById(rootView, id);
      if (draleTraProgress == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all eight lookups pass, so a wrong root type
      // shows up as ClassCastException rather than as the missing-view error.
      return new LotLevelEntryBinding((LinearLayout) rootView, cancelButton, dateInput,
          dateInputButton, dateInputWrapper, lotInput, draleTraButton, draleTraProgress,
          submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
