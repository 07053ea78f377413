/*
 * Builds the UriImporter binding. get() resolves an AnalyticsService, a scheduler and the command
 * provider and passes them to ApiModule.provideAnalyticsCommand. The static provide method does
 * the same with ready objects, and a null result is rejected with a NullPointerException.
 */
package app.di2;

import app.api.errors.ErpApiCommandProvider;
import app.command.UriImporter;

import rx.Scheduler;

import app.services.AnalyticsService;

public final class SyncUseCaseFactory implements dagger.internal.Factory<UriImporter> {
   private final ApiModule component;
   /**
    * Yields the AnalyticsService passed as provideAnalyticsCommand's first argument.
    */
   private final javax.inject.Provider<AnalyticsService> dataProvider;
   private final javax.inject.Provider<Scheduler> schedulerProvider;
   private final javax.inject.Provider<ErpApiCommandProvider> dbProvider;

   public SyncUseCaseFactory(ApiModule component, javax.inject.Provider<AnalyticsService> dataProvider, javax.inject.Provider<Scheduler> schedulerProvider, javax.inject.Provider<ErpApiCommandProvider> dbProvider) {
      this.component = component;
      this.dataProvider = dataProvider;
      this.schedulerProvider = schedulerProvider;
      this.dbProvider = dbProvider;
   }

   @Override
   public UriImporter get() {
      // Every call asks the three providers again, so the importer's dependencies are only as
      // shared as their providers make them.
      return provide(this.component, this.dataProvider.get(), this.schedulerProvider.get(), this.dbProvider.get());
   }

   public static SyncUseCaseFactory create(ApiModule component, javax.inject.Provider<AnalyticsService> dataProvider, javax.inject.Provider<Scheduler> schedulerProvider, javax.inject.Provider<ErpApiCommandProvider> dbProvider) {
      return new SyncUseCaseFactory(component, dataProvider, schedulerProvider, dbProvider);
   }

   public static UriImporter provide(ApiModule instance, AnalyticsService dataProvider, Scheduler schedulerProvider, ErpApiCommandProvider dbProvider) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAnalyticsCommand(dataProvider, schedulerProvider, dbProvider));
   }
}
