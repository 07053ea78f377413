/*
 * Binds the fragment_batch_list layout to typed references. inflate builds the view tree and
 * passes its root to bind, which finds a RecyclerView and an EmptyStateView by id and stores them,
 * with the FrameLayout root, in final fields. If either child is absent, bind throws a
 * NullPointerException naming the missing id, so a caller gets either a complete binding or an
 * exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class BatchListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the child whose id is batch_list; the field name differs from the id.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final EmptyStateView batchListEmptyState;

  private BatchListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView batchList, @NonNull EmptyStateView batchListEmptyState) {
    this.rootView = rootView;
    this.list = batchList;
    this.batchListEmptyState = batchListEmptyState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params built from the parent,
    // and still returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_batch_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchListFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.batch_list;
      RecyclerView batchList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (batchList == null) {
        break missingId;
      }

      id = R.id.batch_list_empty_state;
      EmptyStateView batchListEmptyState = (EmptyStateView) ViewBindings.findChildViewById(rootView, id);
      if (batchListEmptyState == null) {
        break missingId;
      }

      return new BatchListFragmentBinding((FrameLayout) rootView, batchList, batchListEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
