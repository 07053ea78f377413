/*
 * Wraps the activity_expedition_path layout: inflate builds the tree and optionally attaches it,
 * then bind checks each required child by id and packs them into a holder with final fields. The
 * root is cast to CoordinatorLayout before any id is checked, so a root of the wrong type fails at
 * once with ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class ExpeditionPathBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView expeditionPath;

  @NonNull
  public final EmptyStateView expeditionPathEmptyState;

  @NonNull
  public final ProgressBar expeditionPathLoading;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSubtitle;

  /**
   * Private. bind passes the root twice, once as rootView and once as the container argument, and
   * both are the same object.
   */
  private ExpeditionPathBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout expeditionContainer, @NonNull RecyclerView expeditionPath,
      @NonNull EmptyStateView expeditionPathEmptyState,
      @NonNull ProgressBar expeditionPathLoading, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.expeditionPath = expeditionPath;
    this.expeditionPathEmptyState = expeditionPathEmptyState;
    this.expeditionPathLoading = expeditionPathLoading;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpeditionPathBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpeditionPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view separately below, so bind always receives the
    // layout root rather than parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_expedition_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpeditionPathBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // A break from this block skips the return and falls through to the error, leaving id at the
    // lookup that failed. The cast runs before id is first set, so a failed cast never reaches the
    // error below.
    missingId: {
      CoordinatorLayout expeditionContainer = (CoordinatorLayout) rootView;

      id = R.id.expedition_path;
      RecyclerView expeditionPath = ViewBindings.findChildViewById(rootView, id);
      if (expeditionPath == null) {
        break missingId;
      }

      id = R.id.expedition_path_empty_state;
      EmptyStateView expeditionPathEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (expeditionPathEmptyState == null) {
        break missingId;
      }

      id = R.id.expedition_path_loading;
      ProgressBar expeditionPathLoading = ViewBindings.findChildViewById(rootView, id);
      if (expeditionPathLoading == null) {
        break missingId;
      }

      // R.id.toolbar appears in several layouts, but the search is limited to rootView's subtree,
      // so only this layout's toolbar is found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ExpeditionPathBinding((CoordinatorLayout) rootView, expeditionContainer,
          expeditionPath, expeditionPathEmptyState, expeditionPathLoading, toolbar,
          toolbarSubtitle, toolbarTitle);
    }
    // Reports the full resource name of the first id not found. For example, if the three list
    // views exist but no toolbar does, the message names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
