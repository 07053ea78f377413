/*
 * Gives typed access to the batch-list layout: its CoordinatorLayout root and the floating action
 * button. inflate hands the root to bind. bind requires both the list container and the button to
 * be present below the root, and throws a NullPointerException naming the first one that is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sk.seldanex.sklad.R;

public final class BatchListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton batchNewButton;

  /**
   * The container is passed in but is not stored, so after binding only the root and the button
   * can be reached.
   */
  private BatchListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout batchListContainer, @NonNull FloatingActionButton batchNew) {
    this.rootView = rootView;
    this.batchNewButton = batchNew;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; when attachToParent is true it is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_batch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order. If batch_list_container is absent, the break runs before
    // batch_new is searched, so only that first missing ID is reported.
    missingId: {
      id = R.id.batch_list_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.batch_new;
      FloatingActionButton batchNew = ViewBindings.findChildViewById(rootView, id);
      if (batchNew == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, otherwise the cast throws ClassCastException.
      return new BatchListBinding((CoordinatorLayout) rootView, container, batchNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
