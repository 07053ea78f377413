/*
 * Binds the scanned-items fragment layout, rooted in a FrameLayout, to its list, empty-state view
 * and progress bar. inflate builds the layout and passes the root to bind. bind looks up the three
 * children in order, then either returns a complete binding or throws, naming the first one
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class ScannedItemsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView scanList;

  @NonNull
  public final EmptyStateView scannedEmptyState;

  @NonNull
  public final ProgressBar scannedProgress;

  private ScannedItemsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView scanList, @NonNull EmptyStateView emptyState,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.scanList = scanList;
    this.scannedEmptyState = emptyState;
    this.scannedProgress = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no one-argument inflate. With attachToParent true, parent must be non-null for
   * the addView call.
   */
  @NonNull
  public static ScannedItemsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scanned_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannedItemsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if scan_list and scanned_empty_state exist but scanned_progress does not, the
    // third lookup breaks out and the message names scanned_progress.
    missingId: {
      id = R.id.scan_list;
      RecyclerView scanList = ViewBindings.findChildViewById(rootView, id);
      if (scanList == null) {
        break missingId;
      }

      id = R.id.scanned_empty_state;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.scanned_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for any other root type, and only after all
      // three lookups succeed.
      return new ScannedItemsFragmentBinding((FrameLayout) rootView, scanList, emptyState,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
