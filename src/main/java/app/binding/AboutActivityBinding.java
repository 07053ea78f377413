/*
 * Holds typed references to the views of the about screen layout, whose root is a ScrollView, so
 * callers reach them without repeated lookups. A binding comes from inflate, which builds the
 * layout and hands its root to bind, or straight from bind for a root that already exists. bind
 * looks up each required child in a fixed order. It either returns a binding with every field set
 * or throws, so no instance holds a null view. The views are found once and kept, and the binding
 * creates no views of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.sklad.R;

public final class AboutActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final ImageView linkedinIcon;

  @NonNull
  public final ImageView mailIcon;

  @NonNull
  public final ImageView mapIcon;

  @NonNull
  public final ImageView twitterIcon;

  @NonNull
  public final MaterialButton webButton;

  @NonNull
  public final MaterialButton privacyButton;

  /**
   * Private, so an instance comes only from bind, which has already checked every argument for
   * null.
   */
  private AboutActivityBinding(@NonNull ScrollView rootView, @NonNull TextView appVersion,
      @NonNull ImageView callIcon, @NonNull ImageView facebookIcon, @NonNull ImageView linkedinIcon,
      @NonNull ImageView mailIcon, @NonNull ImageView mapIcon, @NonNull ImageView twitterIcon,
      @NonNull MaterialButton webButton, @NonNull MaterialButton privacyButton) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.callIcon = callIcon;
    this.facebookIcon = facebookIcon;
    this.linkedinIcon = linkedinIcon;
    this.mailIcon = mailIcon;
    this.mapIcon = mapIcon;
    this.twitterIcon = twitterIcon;
    this.webButton = webButton;
    this.privacyButton = privacyButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. A given parent only supplies layout params for the
    // root, and attaching is left to the addView below. If attachToParent is true, parent must not
    // be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block with id still holding the id it tried,
    // so the code after the block reports the first missing view in lookup order and checks no
    // later views. For example, if the first five views are present and the map icon is missing,
    // the sixth lookup fails and the message names about_img_map.
    missingId: {
      id = R.id.about_app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.about_img_call;
      ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.about_img_facebook;
      ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.about_img_linkedin;
      ImageView linkedinIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkedinIcon == null) {
        break missingId;
      }

      id = R.id.about_img_mail;
      ImageView mailIcon = ViewBindings.findChildViewById(rootView, id);
      if (mailIcon == null) {
        break missingId;
      }

      id = R.id.about_img_map;
      ImageView mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.about_img_twitter;
      ImageView twitterIcon = ViewBindings.findChildViewById(rootView, id);
      if (twitterIcon == null) {
        break missingId;
      }

      id = R.id.about_web;
      MaterialButton webButton = ViewBindings.findChildViewById(rootView, id);
      if (webButton == null) {
        break missingId;
      }

      id = R.id.privacy;
      MaterialButton privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups succeed. The cast assumes the root is a
      // ScrollView and throws ClassCastException otherwise.
      return new AboutActivityBinding((ScrollView) rootView, appVersion, callIcon, facebookIcon,
          linkedinIcon, mailIcon, mapIcon, twitterIcon, webButton, privacyButton);
    }
    // getResourceName returns the package:type/entry form, for example
    // sk.seldanex.sklad:id/privacy.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the NonNull promise on every field of a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
