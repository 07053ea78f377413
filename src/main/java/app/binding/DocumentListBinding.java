/*
 * Wraps the activity_document_list layout in a holder with one typed field per needed view.
 * inflate builds the view tree, adds it to a parent if asked, and passes the root to bind. bind
 * looks up each required child by id and throws on the first one that is absent. The root must be
 * a CoordinatorLayout, because bind casts it. Every public field is final and set once by the
 * private constructor, so callers read views straight from the returned object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class DocumentListBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, so callers attach or set content with the
   * same view that bind received.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under the add_document id, not under an id that matches the field name.
   */
  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final RecyclerView documentList;

  @NonNull
  public final EmptyStateView documentListEmptyState;

  @NonNull
  public final ProgressBar documentListLoading;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final AppCompatEditText searchField;

  @NonNull
  public final RelativeLayout searchWrapper;

  @NonNull
  public final RelativeLayout titleWrapper;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so bind is the only way to build one, and bind has already checked each argument
   * against null.
   */
  private DocumentListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addDocumentButton,
      @NonNull CoordinatorLayout documentListContainer, @NonNull RecyclerView documentList,
      @NonNull EmptyStateView documentListEmptyState, @NonNull ProgressBar documentListLoading,
      @NonNull ImageView searchButton, @NonNull AppCompatEditText searchField,
      @NonNull RelativeLayout searchWrapper, @NonNull RelativeLayout titleWrapper,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addButton = addDocumentButton;
    this.documentList = documentList;
    this.documentListEmptyState = documentListEmptyState;
    this.documentListLoading = documentListLoading;
    this.searchButton = searchButton;
    this.searchField = searchField;
    this.searchWrapper = searchWrapper;
    this.titleWrapper = titleWrapper;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's layout_ attributes get no LayoutParams
    // until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's LayoutParams from
    // parent, while attaching is left to the flag below. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_document_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id is set before each lookup, so after a break it still holds the first missing id in lookup
    // order. For example, if search_btn is absent, the four lookups before it succeed and the
    // message names search_btn.
    missingId: {
      id = R.id.add_document;
      // Returns null, rather than throwing, when no view under rootView carries this id.
      FloatingActionButton addDocumentButton = ViewBindings.findChildViewById(rootView, id);
      if (addDocumentButton == null) {
        break missingId;
      }

      // The root itself is the container. This cast throws ClassCastException if bind gets any
      // view that is not a CoordinatorLayout, and it runs after the first lookup has already
      // passed.
      CoordinatorLayout documentListContainer = (CoordinatorLayout) rootView;

      id = R.id.document_list;
      RecyclerView documentList = ViewBindings.findChildViewById(rootView, id);
      if (documentList == null) {
        break missingId;
      }

      id = R.id.document_list_empty_state;
      EmptyStateView documentListEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (documentListEmptyState == null) {
        break missingId;
      }

      id = R.id.document_list_loading;
      ProgressBar documentListLoading = ViewBindings.findChildViewById(rootView, id);
      if (documentListLoading == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_field;
      AppCompatEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_wrapper;
      RelativeLayout searchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (searchWrapper == null) {
        break missingId;
      }

      id = R.id.title_wrapper;
      RelativeLayout titleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (titleWrapper == null) {
        break missingId;
      }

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

      return new DocumentListBinding(documentListContainer, addDocumentButton,
          documentListContainer, documentList, documentListEmptyState, documentListLoading,
          searchButton, searchField, searchWrapper, titleWrapper, toolbar, toolbarSubtitle,
          toolbarTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the exception
    // can name the view. It can itself throw if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
