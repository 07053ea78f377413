/*
 * Inflates the activity_decision layout, whose root is a CoordinatorLayout, and exposes six of its
 * children as typed fields. Both inflate overloads end in bind. bind looks up each child by id in
 * a fixed order and either builds the binding or throws on the first id it does not find. getRoot
 * returns the same root view that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sk.seldanex.sklad.R;

public final class DecisionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView loggedStateIcon;

  @NonNull
  public final TextView loggedStateUser;

  @NonNull
  public final TextView loggedStateUserid;

  @NonNull
  public final RecyclerView menu;

  @NonNull
  public final Toolbar toolbar;

  private DecisionBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull ImageView loggedStateIcon, @NonNull TextView loggedStateUser,
      @NonNull TextView loggedStateUserid, @NonNull RecyclerView menu, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.loggedStateIcon = loggedStateIcon;
    this.loggedStateUser = loggedStateUser;
    this.loggedStateUserid = loggedStateUserid;
    this.menu = menu;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecisionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater ignores the layout_ attributes on the layout's root
    // element and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from that parent without adding it, and makes inflate return the layout root itself, which
    // bind needs.
    View root = inflater.inflate(R.layout.activity_decision, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecisionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error message below.
    int id;
    // Lookups run in this order, so when several views are missing the one reported is the
    // earliest; for example, fab is reported before toolbar.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.logged_state_icon;
      ImageView loggedStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (loggedStateIcon == null) {
        break missingId;
      }

      id = R.id.logged_state_user;
      TextView loggedStateUser = ViewBindings.findChildViewById(rootView, id);
      if (loggedStateUser == null) {
        break missingId;
      }

      id = R.id.logged_state_userid;
      TextView loggedStateUserid = ViewBindings.findChildViewById(rootView, id);
      if (loggedStateUserid == null) {
        break missingId;
      }

      id = R.id.menu;
      RecyclerView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a CoordinatorLayout; calling bind with any other root type
      // throws ClassCastException once all six children are found.
      return new DecisionBinding((CoordinatorLayout) rootView, fab, loggedStateIcon,
          loggedStateUser, loggedStateUserid, menu, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
