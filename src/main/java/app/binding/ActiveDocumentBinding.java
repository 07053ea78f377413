/*
 * Wraps an already-inflated ActiveDocumentView and finds its three TextView children by id, so
 * callers get typed references that are never null. It has no inflate method, so bind is the only
 * way to build an instance. bind checks each id in turn and either returns a complete binding or
 * throws, naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.view.ActiveDocumentView;

public final class ActiveDocumentBinding implements ViewBinding {
  @NonNull
  private final ActiveDocumentView rootView;

  @NonNull
  public final TextView docCode;

  @NonNull
  public final TextView docItems;

  @NonNull
  public final TextView docName;

  /**
   * Private, so every instance comes from bind, and all three views have already been found by
   * then.
   */
  private ActiveDocumentBinding(@NonNull ActiveDocumentView rootView, @NonNull TextView docCode,
      @NonNull TextView docItems, @NonNull TextView docName) {
    this.rootView = rootView;
    this.docCode = docCode;
    this.docItems = docItems;
    this.docName = docName;
  }

  @Override
  @NonNull
  public ActiveDocumentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveDocumentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error message below.
    int id;
    missingId: {
      id = R.id.doc_code;
      TextView docCode = ViewBindings.findChildViewById(rootView, id);
      if (docCode == null) {
        break missingId;
      }

      id = R.id.doc_items;
      TextView docItems = ViewBindings.findChildViewById(rootView, id);
      if (docItems == null) {
        break missingId;
      }

      id = R.id.doc_name;
      TextView docName = ViewBindings.findChildViewById(rootView, id);
      if (docName == null) {
        break missingId;
      }

      // The cast requires the passed root to be an ActiveDocumentView; any other type throws
      // ClassCastException here, but only after all three lookups have succeeded.
      return new ActiveDocumentBinding((ActiveDocumentView) rootView, docCode, docItems, docName);
    }
    // getResourceName turns the int id into its full name, so a missing doc_items gives a message
    // ending in a name such as package:id/doc_items rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
