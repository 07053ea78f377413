/*
 * Hands a LoginActivity its SettingsRepository by writing the activity's session field directly.
 */
package login.viewmodel;

import app.registry.SettingsRepository;

import sk.seldanex.sklad.settings.LoginActivity;

public final class LoginActivityInjector {
   public static void inject(LoginActivity activity, SettingsRepository session) {
      activity.session = session;
   }
}
