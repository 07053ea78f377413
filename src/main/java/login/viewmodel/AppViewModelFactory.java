/*
 * Builds a SettingsViewModel for any requested class, filling its seven constructor arguments from
 * the AppComponent held since construction.
 */
package login.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.component.AppComponent;
import app.settings.SettingsViewModel;

public final class AppViewModelFactory implements ViewModelProvider.Factory {
   private final AppComponent component;

   public AppViewModelFactory(AppComponent component) {
      super();
      this.component = component;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      // modelClass is not consulted, so the unchecked cast to T holds only when the caller asked
      // for SettingsViewModel.
      return (T) new SettingsViewModel(this.component.getAppSettings(), this.component.getSession(), this.component.getAlertBuilder(), this.component.getProductRepository(), this.component.getProviderFactory(), this.component.isEnabled(), this.component.getSecurityManager());
   }
}
