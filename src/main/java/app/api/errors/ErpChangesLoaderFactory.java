package app.api.errors;

import app.services.ChangesService;
import app.settings2.AppPreferences;

import c6.b_2;

import d6.a_2;

import rx.Scheduler;

/**
 * Every get() call builds a new ErpChangesLoader and takes each dependency from its source at that
 * moment. Nothing is cached here, so loaders never share an instance.
 */
public final class ErpChangesLoaderFactory implements b_2<ErpChangesLoader> {
   private final a_2<ErpApiCommandProvider> erpApiProviderProvider;
   private final a_2<ChangesService> changesServiceProvider;
   private final a_2<Scheduler> mainSchedulerProvider;
   private final a_2<AppPreferences> preferencesProvider;

   /**
    * The parameter order follows the ErpChangesLoader constructor, not the field order. Swapping
    * two sources of the same type would go unnoticed by the compiler.
    */
   public ErpChangesLoaderFactory(a_2<ChangesService> changesServiceProvider, a_2<Scheduler> mainSchedulerProvider, a_2<AppPreferences> preferencesProvider, a_2<ErpApiCommandProvider> erpApiProviderProvider) {
      this.changesServiceProvider = changesServiceProvider;
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.preferencesProvider = preferencesProvider;
      this.erpApiProviderProvider = erpApiProviderProvider;
   }

   public static ErpChangesLoaderFactory create(a_2<ChangesService> changesServiceProvider, a_2<Scheduler> mainSchedulerProvider, a_2<AppPreferences> preferencesProvider, a_2<ErpApiCommandProvider> erpApiProviderProvider) {
      return new ErpChangesLoaderFactory(changesServiceProvider, mainSchedulerProvider, preferencesProvider, erpApiProviderProvider);
   }

   public static ErpChangesLoader createLoader(ChangesService changesService, Scheduler mainScheduler, AppPreferences preferences, ErpApiCommandProvider erpApiProvider) {
      return new ErpChangesLoader(changesService, mainScheduler, preferences, erpApiProvider);
   }

   @Override
   public ErpChangesLoader get() {
      return createLoader((ChangesService)this.changesServiceProvider.get(), (Scheduler)this.mainSchedulerProvider.get(), (AppPreferences)this.preferencesProvider.get(), (ErpApiCommandProvider)this.erpApiProviderProvider.get());
   }
}
