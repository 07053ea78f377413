/*
 * Yields the WarehouseLocalStore for Dagger by passing the provided AppSettings to
 * AppModule.provideAccountManager. HeadersInterceptorFactory takes a provider of this same type to
 * read device ids and tokens.
 */
package app.di;

import app.accounts.WarehouseLocalStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sk.seldanex.sklad.AppSettings;

public final class SecurityManagerFactory implements Factory<WarehouseLocalStore> {
  private final AppModule component;

  private final Provider<AppSettings> settingsProvider;

  public SecurityManagerFactory(AppModule component, Provider<AppSettings> settingsProvider) {
    this.component = component;
    this.settingsProvider = settingsProvider;
  }

  public static SecurityManagerFactory create(AppModule component,
      Provider<AppSettings> settingsProvider) {
    return new SecurityManagerFactory(component, settingsProvider);
  }

  public static WarehouseLocalStore provideSecurityManager(AppModule instance,
      AppSettings settings) {
    // Throws NullPointerException if the module returns null, instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountManager(settings));
  }

  @Override
  public WarehouseLocalStore get() {
    // Settings are resolved on every call; without scoping, each call builds a new store.
    return provideSecurityManager(component, settingsProvider.get());
  }
}
