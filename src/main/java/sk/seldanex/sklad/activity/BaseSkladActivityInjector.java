/*
 * Static setters that write collaborators straight into BaseSkladActivity fields, one setter per
 * field, so they can be filled in from outside the activity. The setters keep no state of their
 * own and can run in any order; each only assigns, so a field holds whatever the activity gave it
 * until its setter runs.
 */
package sk.seldanex.sklad.activity;

import alert.AlertBuilder;

import rx.Scheduler;

import app.settings2.AppPreferences;
import app.registry.ProviderFactory;
import app.registry.SettingsRepository;
import repository.WarehouseRepository;
import app.accounts.WarehouseLocalStore;

import sk.seldanex.sklad.AppSettings;

public final class BaseSkladActivityInjector {
   public static void setDialogBuilder(BaseSkladActivity activity, AlertBuilder dialogBuilder) {
      activity.dialogBuilder = dialogBuilder;
   }

   public static void setScheduler(BaseSkladActivity activity, Scheduler scheduler) {
      activity.scheduler = scheduler;
   }

   public static void setPreferenceSettings(BaseSkladActivity activity, AppSettings preferenceSettings) {
      activity.preferenceSettings = preferenceSettings;
   }

   public static void setAppSettings(BaseSkladActivity activity, AppPreferences appSettings) {
      activity.appSettings = appSettings;
   }

   /**
    * The ProviderFactory goes into the field named accessRights; the field name does not follow
    * the type, so wire it by type.
    */
   public static void setAccessRights(BaseSkladActivity activity, ProviderFactory accessRights) {
      activity.accessRights = accessRights;
   }

   public static void setDataStore(BaseSkladActivity activity, WarehouseLocalStore dataStore) {
      activity.dataStore = dataStore;
   }

   /**
    * The SettingsRepository is stored as session.
    */
   public static void setSession(BaseSkladActivity activity, SettingsRepository session) {
      activity.session = session;
   }

   /**
    * The WarehouseRepository is stored as helper.
    */
   public static void setHelper(BaseSkladActivity activity, WarehouseRepository helper) {
      activity.helper = helper;
   }
}
