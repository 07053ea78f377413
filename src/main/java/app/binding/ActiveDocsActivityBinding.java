/*
 * Binds the active documents screen layout, rooted in a CoordinatorLayout, to typed fields for its
 * list, empty state, loading bar and toolbar. inflate builds the layout and passes the root to
 * bind. bind finds each required child in order, then either returns a complete binding or throws,
 * naming the first view it could not find.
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

public final class ActiveDocsActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView docList;

  @NonNull
  public final EmptyStateView activeDocsEmptyState;

  @NonNull
  public final ProgressBar activeDocsLoading;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after all six lookups succeed.
   */
  private ActiveDocsActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView docList, @NonNull EmptyStateView emptyState,
      @NonNull ProgressBar loadingBar, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.docList = docList;
    this.activeDocsEmptyState = emptyState;
    this.activeDocsLoading = loadingBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveDocsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveDocsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. With attachToParent true, the root is added by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_active_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveDocsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id set to the id that failed. For example, if the toolbar is
    // found but toolbar_title is absent, id ends as R.id.toolbar_title and that name goes into the
    // exception.
    missingId: {
      id = R.id.active_doc_list;
      RecyclerView docList = ViewBindings.findChildViewById(rootView, id);
      if (docList == null) {
        break missingId;
      }

      id = R.id.active_docs_empty_state;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.active_docs_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The toolbar subtitle and title must also be present. A layout without them makes bind
      // throw even when the other four views exist.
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

      // The cast assumes a CoordinatorLayout root and throws ClassCastException otherwise, after
      // all lookups have passed.
      return new ActiveDocsActivityBinding((CoordinatorLayout) rootView, docList, emptyState,
          loadingBar, toolbar, toolbarSubtitle, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
