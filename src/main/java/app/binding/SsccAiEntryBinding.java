/*
 * Binds a single TableRow from view_sscc_ai_entry to fields for its ai_label and ai_value texts.
 * Unlike the activity bindings, it has only the inflate form with a non-null parent, which
 * supplies layout params and receives the row when attachToParent is true. bind requires both
 * texts and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;

public final class SsccAiEntryBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView aiLabel;

  @NonNull
  public final TextView aiValue;

  private SsccAiEntryBinding(@NonNull TableRow rootView, @NonNull TextView aiLabel,
      @NonNull TextView aiValue) {
    this.rootView = rootView;
    this.aiLabel = aiLabel;
    this.aiValue = aiValue;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static SsccAiEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so that attaching is a separate choice. With attachToParent true, addView
    // appends the row after parent's existing children; with false, the caller adds it wherever
    // needed.
    View root = inflater.inflate(R.layout.view_sscc_ai_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsccAiEntryBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the missing view's id in `id` for the error below.
    int id;
    missingId: {
      id = R.id.ai_label;
      // ai_label is checked before ai_value, so if both are missing the error names ai_label.
      TextView aiLabel = ViewBindings.findChildViewById(rootView, id);
      if (aiLabel == null) {
        break missingId;
      }

      id = R.id.ai_value;
      TextView aiValue = ViewBindings.findChildViewById(rootView, id);
      if (aiValue == null) {
        break missingId;
      }

      // A root that is not a TableRow or a subclass of it throws ClassCastException here.
      return new SsccAiEntryBinding((TableRow) rootView, aiLabel, aiValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
