/*
 * Binds the activity_whatsnew layout, whose root is a LinearLayout, to public fields for the
 * wn_close_btn and wn_next_btn buttons. inflate builds the layout and hands the root to bind. bind
 * requires feature_container and both buttons, in that order, and throws a NullPointerException
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;

public final class ActivityWhatsnewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button wnCloseBtn;

  @NonNull
  public final Button wnNextBtn;

  private ActivityWhatsnewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout featureContainer, @NonNull Button wnCloseBtn,
      @NonNull Button wnNextBtn) {
    this.rootView = rootView;
    this.wnCloseBtn = wnCloseBtn;
    this.wnNextBtn = wnNextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsnewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. The parent, when given, only provides layout params, and the addView
    // below throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_whatsnew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsnewBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the missing view's id in `id` for the error below.
    int id;
    missingId: {
      id = R.id.feature_container;
      // feature_container is required: when it is absent, bind throws before the buttons are even
      // searched for.
      FrameLayout featureContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureContainer == null) {
        break missingId;
      }

      id = R.id.wn_close_btn;
      // Both buttons are typed as platform Button. A view of an unrelated class under this id
      // throws ClassCastException on assignment.
      Button wnCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (wnCloseBtn == null) {
        break missingId;
      }

      id = R.id.wn_next_btn;
      Button wnNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (wnNextBtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout or a subclass throws ClassCastException here.
      return new ActivityWhatsnewBinding((LinearLayout) rootView, featureContainer, wnCloseBtn,
          wnNextBtn);
    }
    // For example, a missing wn_next_btn gives a message ending in id/wn_next_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
