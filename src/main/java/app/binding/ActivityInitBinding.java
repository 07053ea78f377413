/*
 * Binds the activity_init layout, a FrameLayout holding splash_message, splash_progress and
 * splash_version, to public fields. inflate builds the layout and passes the root to bind. bind
 * finds the three children in that order and throws a NullPointerException naming the first absent
 * id; otherwise it wraps them in a new instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;

public final class ActivityInitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView splashMessage;

  @NonNull
  public final ProgressBar splashProgress;

  @NonNull
  public final TextView splashVersion;

  private ActivityInitBinding(@NonNull FrameLayout rootView, @NonNull TextView splashMessage,
      @NonNull ProgressBar splashProgress, @NonNull TextView splashVersion) {
    this.rootView = rootView;
    this.splashMessage = splashMessage;
    this.splashProgress = splashProgress;
    this.splashVersion = splashVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only shapes layout params, and
    // the explicit addView below does the attaching. That addView throws if attachToParent is true
    // with a null parent.
    View root = inflater.inflate(R.layout.activity_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the missing view's id in `id` for the error below.
    int id;
    missingId: {
      id = R.id.splash_message;
      TextView splashMessage = ViewBindings.findChildViewById(rootView, id);
      if (splashMessage == null) {
        break missingId;
      }

      id = R.id.splash_progress;
      // ProgressBar is the platform widget. A view under splash_progress whose class is not a
      // ProgressBar or a subclass fails the cast on this assignment with ClassCastException.
      ProgressBar splashProgress = ViewBindings.findChildViewById(rootView, id);
      if (splashProgress == null) {
        break missingId;
      }

      id = R.id.splash_version;
      TextView splashVersion = ViewBindings.findChildViewById(rootView, id);
      if (splashVersion == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all three lookups
      // have passed.
      return new ActivityInitBinding((FrameLayout) rootView, splashMessage, splashProgress,
          splashVersion);
    }
    // For example, a layout lacking splash_version produces a message ending in id/splash_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
