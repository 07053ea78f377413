package app.di2;

import app.api.errors.ErpApiCommandProvider;
import app.command.UriImporter;

import rx.Scheduler;

import app.services.AnalyticsService;

/**
 * Builds a UriImporter through ApiModule.provideAnalyticsCommand from an AnalyticsService,
 * Scheduler and ErpApiCommandProvider.
 */
public final class SyncUseCaseFactory implements c6.b_2<UriImporter> {
   private final ApiModule component;
   private final d6.a_2<AnalyticsService> dataProvider;
   private final d6.a_2<Scheduler> schedulerProvider;
   private final d6.a_2<ErpApiCommandProvider> dbProvider;

   public SyncUseCaseFactory(ApiModule component, d6.a_2<AnalyticsService> dataProvider, d6.a_2<Scheduler> schedulerProvider, d6.a_2<ErpApiCommandProvider> dbProvider) {
      this.component = component;
      this.dataProvider = dataProvider;
      this.schedulerProvider = schedulerProvider;
      this.dbProvider = dbProvider;
   }

   /**
    * Reads all three providers afresh on every call. No instance is kept here.
    */
   @Override
   public UriImporter get() {
      return provide(this.component, this.dataProvider.get(), this.schedulerProvider.get(), this.dbProvider.get());
   }

   public static SyncUseCaseFactory create(ApiModule component, d6.a_2<AnalyticsService> dataProvider, d6.a_2<Scheduler> schedulerProvider, d6.a_2<ErpApiCommandProvider> dbProvider) {
      return new SyncUseCaseFactory(component, dataProvider, schedulerProvider, dbProvider);
   }

   /**
    * Static, so callers already holding the dependencies can skip the providers.
    */
   public static UriImporter provide(ApiModule instance, AnalyticsService dataProvider, Scheduler schedulerProvider, ErpApiCommandProvider dbProvider) {
      return c6.d_2.d(instance.provideAnalyticsCommand(dataProvider, schedulerProvider, dbProvider));
   }
}
