/*
 * Gives typed access to the sync settings layout: four SettingItem entries and a message TextView
 * under a ScrollView root. inflate, which takes a parent and an attach flag, passes the new root
 * to bind. bind requires all five views below the root and throws a NullPointerException naming
 * the first missing one. Otherwise it builds an instance in which every field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;
import sk.seldanex.utils.widgets.SettingItem;

public final class SettingsSyncBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SettingItem settingsSyncAfterLogin;

  /**
   * This view is a plain TextView rather than a SettingItem, looked up by settings__sync_message.
   */
  @NonNull
  public final TextView settingsSyncMessage;

  @NonNull
  public final SettingItem settingsSyncProducts;

  @NonNull
  public final SettingItem settingsSyncWarehouses;

  /**
   * Holds the item with ID settings__sync_wp.
   */
  @NonNull
  public final SettingItem settingsSyncWp;

  /**
   * Arguments are positional; syncMessage is the only TextView, so swapping it with an item fails
   * to compile, but swapping two SettingItem arguments would not.
   */
  private SettingsSyncBinding(@NonNull ScrollView rootView,
      @NonNull SettingItem settingSyncAfterLogin, @NonNull TextView syncMessage,
      @NonNull SettingItem settingSyncProducts, @NonNull SettingItem settingSyncWarehouses,
      @NonNull SettingItem settingSyncWp) {
    this.rootView = rootView;
    this.settingsSyncAfterLogin = settingSyncAfterLogin;
    this.settingsSyncMessage = syncMessage;
    this.settingsSyncProducts = settingSyncProducts;
    this.settingsSyncWarehouses = settingSyncWarehouses;
    this.settingsSyncWp = settingSyncWp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; when attachToParent is true the view is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSyncBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it at the first absent view, for example
    // R.id.settings__sync_products when the first two were found.
    missingId: {
      id = R.id.settings__sync_after_login;
      SettingItem settingSyncAfterLogin = ViewBindings.findChildViewById(rootView, id);
      if (settingSyncAfterLogin == null) {
        break missingId;
      }

      id = R.id.settings__sync_message;
      TextView syncMessage = ViewBindings.findChildViewById(rootView, id);
      if (syncMessage == null) {
        break missingId;
      }

      id = R.id.settings__sync_products;
      SettingItem settingSyncProducts = ViewBindings.findChildViewById(rootView, id);
      if (settingSyncProducts == null) {
        break missingId;
      }

      id = R.id.settings__sync_warehouses;
      SettingItem settingSyncWarehouses = ViewBindings.findChildViewById(rootView, id);
      if (settingSyncWarehouses == null) {
        break missingId;
      }

      id = R.id.settings__sync_wp;
      SettingItem settingSyncWp = ViewBindings.findChildViewById(rootView, id);
      if (settingSyncWp == null) {
        break missingId;
      }

      // The cast needs a ScrollView root; the argument order matches the constructor parameters.
      return new SettingsSyncBinding((ScrollView) rootView, settingSyncAfterLogin, syncMessage,
          settingSyncProducts, settingSyncWarehouses, settingSyncWp);
    }
    // The message is the fixed prefix plus the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
