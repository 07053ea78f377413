/*
 * Gives typed access to the settings items of the "other settings" layout, whose root is a
 * ScrollView. inflate, which takes a parent and an attach flag, produces the root and passes it to
 * bind. bind searches for each SettingItem by its settings__ ID and builds the binding only when
 * every one is present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;
import sk.seldanex.utils.widgets.SettingItem;

public final class SettingsOtherBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field is a SettingItem; its name drops the double underscore of its ID, for example
   * settingsAbout comes from settings__about.
   */
  @NonNull
  public final SettingItem settingsAbout;

  @NonNull
  public final SettingItem settingsAlternativeUnits;

  @NonNull
  public final SettingItem settingsChangesCheck;

  @NonNull
  public final SettingItem settingsDocumentCheck;

  /**
   * A separate item from settingsDocumentCheck, looked up by settings__document_check_interval.
   */
  @NonNull
  public final SettingItem settingsDocumentCheckInterval;

  @NonNull
  public final SettingItem settingsManualCodeAdding;

  @NonNull
  public final SettingItem settingsNightMode;

  @NonNull
  public final SettingItem settingsOldDataClean;

  @NonNull
  public final SettingItem settingsRestart;

  @NonNull
  public final SettingItem settingsSendDiagnosticData;

  @NonNull
  public final SettingItem settingsTestScanner;

  /**
   * The parameters use the singular prefix "setting" and are assigned in order to the "settings"
   * fields. The order must match the call at the end of bind, because every argument has the same
   * type.
   */
  private SettingsOtherBinding(@NonNull ScrollView rootView, @NonNull SettingItem settingAbout,
      @NonNull SettingItem settingAlternativeUnits, @NonNull SettingItem settingChangesCheck,
      @NonNull SettingItem settingDocumentCheck, @NonNull SettingItem settingDocumentCheckInterval,
      @NonNull SettingItem settingManualCodeAdding, @NonNull SettingItem settingNightMode,
      @NonNull SettingItem settingOldDataClean, @NonNull SettingItem settingRestart,
      @NonNull SettingItem settingSendDiagnosticData, @NonNull SettingItem settingTestScanner) {
    // The field assignments follow the parameter order; a pair swapped here would compile but tie
    // each item to the other's view.
    this.rootView = rootView;
    this.settingsAbout = settingAbout;
    this.settingsAlternativeUnits = settingAlternativeUnits;
    this.settingsChangesCheck = settingChangesCheck;
    this.settingsDocumentCheck = settingDocumentCheck;
    this.settingsDocumentCheckInterval = settingDocumentCheckInterval;
    this.settingsManualCodeAdding = settingManualCodeAdding;
    this.settingsNightMode = settingNightMode;
    this.settingsOldDataClean = settingOldDataClean;
    this.settingsRestart = settingRestart;
    this.settingsSendDiagnosticData = settingSendDiagnosticData;
    this.settingsTestScanner = settingTestScanner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; when attachToParent is true it is added to parent
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_settings_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOtherBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields. On the first null, id still holds that item's ID and
    // control jumps to the throw after the block.
    missingId: {
      id = R.id.settings__about;
      SettingItem settingAbout = ViewBindings.findChildViewById(rootView, id);
      if (settingAbout == null) {
        break missingId;
      }

      id = R.id.settings__alternative_units;
      SettingItem settingAlternativeUnits = ViewBindings.findChildViewById(rootView, id);
      if (settingAlternativeUnits == null) {
        break missingId;
      }

      id = R.id.settings__changes_check;
      SettingItem settingChangesCheck = ViewBindings.findChildViewById(rootView, id);
      if (settingChangesCheck == null) {
        break missingId;
      }

      // Example: if settings__document_check is missing, the break runs with id equal to
      // R.id.settings__document_check. Neither the interval item nor any later item is searched.
      id = R.id.settings__document_check;
      SettingItem settingDocumentCheck = ViewBindings.findChildViewById(rootView, id);
      if (settingDocumentCheck == null) {
        break missingId;
      }

      id = R.id.settings__document_check_interval;
      SettingItem settingDocumentCheckInterval = ViewBindings.findChildViewById(rootView, id);
      if (settingDocumentCheckInterval == null) {
        break missingId;
      }

      id = R.id.settings__manual_code_adding;
      SettingItem settingManualCodeAdding = ViewBindings.findChildViewById(rootView, id);
      if (settingManualCodeAdding == null) {
        break missingId;
      }

      // These lookups only check that each view exists and has the declared type; none of the
      // items is configured here.
      id = R.id.settings__night_mode;
      SettingItem settingNightMode = ViewBindings.findChildViewById(rootView, id);
      if (settingNightMode == null) {
        break missingId;
      }

      id = R.id.settings__old_data_clean;
      SettingItem settingOldDataClean = ViewBindings.findChildViewById(rootView, id);
      if (settingOldDataClean == null) {
        break missingId;
      }

      id = R.id.settings__restart;
      SettingItem settingRestart = ViewBindings.findChildViewById(rootView, id);
      if (settingRestart == null) {
        break missingId;
      }

      id = R.id.settings__send_diagnostic_data;
      SettingItem settingSendDiagnosticData = ViewBindings.findChildViewById(rootView, id);
      if (settingSendDiagnosticData == null) {
        break missingId;
      }

      id = R.id.settings__test_scanner;
      SettingItem settingTestScanner = ViewBindings.findChildViewById(rootView, id);
      if (settingTestScanner == null) {
        break missingId;
      }

      // The cast needs the root to be a ScrollView, matching the return type of getRoot.
      return new SettingsOtherBinding((ScrollView) rootView, settingAbout, settingAlternativeUnits,
          settingChangesCheck, settingDocumentCheck, settingDocumentCheckInterval,
          settingManualCodeAdding, settingNightMode, settingOldDataClean, settingRestart,
          settingSendDiagnosticData, settingTestScanner);
    }
    // getResourceName gives the full ID name, so the message ends in something like
    // "id/settings__restart".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
