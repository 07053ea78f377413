/*
 * Dagger factory that builds an ErpChangesLoader from four Providers, with no caching. Each get
 * call asks every provider for a value and passes the results to createLoader. Whether those
 * values are shared instances depends on the providers' own scopes.
 */
package app.api.errors;

import app.services.ChangesService;
import app.settings2.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ErpChangesLoaderFactory implements Factory<ErpChangesLoader> {
   private final Provider<ErpApiCommandProvider> erpApiProviderProvider;
   private final Provider<ChangesService> changesServiceProvider;
   private final Provider<Scheduler> mainSchedulerProvider;
   private final Provider<AppPreferences> preferencesProvider;

   /**
    * The parameter order matches the loader's constructor, not the order in which the fields are
    * declared.
    */
   public ErpChangesLoaderFactory(Provider<ChangesService> changesServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<AppPreferences> preferencesProvider, Provider<ErpApiCommandProvider> erpApiProviderProvider) {
      this.changesServiceProvider = changesServiceProvider;
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.preferencesProvider = preferencesProvider;
      this.erpApiProviderProvider = erpApiProviderProvider;
   }

   public static ErpChangesLoaderFactory create(Provider<ChangesService> changesServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<AppPreferences> preferencesProvider, Provider<ErpApiCommandProvider> erpApiProviderProvider) {
      return new ErpChangesLoaderFactory(changesServiceProvider, mainSchedulerProvider, preferencesProvider, erpApiProviderProvider);
   }

   /**
    * Static entry point used by get, and usable directly when the dependencies are already at
    * hand.
    */
   public static ErpChangesLoader createLoader(ChangesService changesService, Scheduler mainScheduler, AppPreferences preferences, ErpApiCommandProvider erpApiProvider) {
      return new ErpChangesLoader(changesService, mainScheduler, preferences, erpApiProvider);
   }

   @Override
   public ErpChangesLoader get() {
      // The casts do not check for null; a provider that returns null reaches the loader's
      // constructor, which throws.
      return createLoader((ChangesService)this.changesServiceProvider.get(), (Scheduler)this.mainSchedulerProvider.get(), (AppPreferences)this.preferencesProvider.get(), (ErpApiCommandProvider)this.erpApiProviderProvider.get());
   }
}
