/*
 * Builds the LotRepository binding. On each get() it resolves the batch service, scheduler, alert
 * builder and command provider, then passes them in that order to ApiModule.provideLotCommand.
 * Unlike the batch bindings, it takes an AlertBuilder and no BatchRepository.
 */
package app.di2;

import alert.AlertBuilder;

import app.api.errors.ErpApiCommandProvider;
import app.command.LotRepository;

import rx.Scheduler;

import app.services.BatchService;

public final class StockUseCaseFactory implements dagger.internal.Factory<LotRepository> {
   private final ApiModule component;
   private final javax.inject.Provider<BatchService> dataProvider;
   private final javax.inject.Provider<Scheduler> schedulerProvider;
   /**
    * Source of the AlertBuilder handed to provideLotCommand; it is resolved only when get() runs.
    */
   private final javax.inject.Provider<AlertBuilder> taskProvider;
   private final javax.inject.Provider<ErpApiCommandProvider> dbProvider;

   public StockUseCaseFactory(ApiModule component, javax.inject.Provider<BatchService> dataProvider, javax.inject.Provider<Scheduler> schedulerProvider, javax.inject.Provider<AlertBuilder> taskProvider, javax.inject.Provider<ErpApiCommandProvider> dbProvider) {
      this.component = component;
      this.dataProvider = dataProvider;
      this.schedulerProvider = schedulerProvider;
      this.taskProvider = taskProvider;
      this.dbProvider = dbProvider;
   }

   @Override
   public LotRepository get() {
      // Every provider is queried on each call; nothing is cached in this factory.
      return provide(this.component, this.dataProvider.get(), this.schedulerProvider.get(), this.taskProvider.get(), this.dbProvider.get());
   }

   public static StockUseCaseFactory create(ApiModule component, javax.inject.Provider<BatchService> dataProvider, javax.inject.Provider<Scheduler> schedulerProvider, javax.inject.Provider<AlertBuilder> taskProvider, javax.inject.Provider<ErpApiCommandProvider> dbProvider) {
      return new StockUseCaseFactory(component, dataProvider, schedulerProvider, taskProvider, dbProvider);
   }

   public static LotRepository provide(ApiModule instance, BatchService dataProvider, Scheduler schedulerProvider, AlertBuilder taskProvider, ErpApiCommandProvider dbProvider) {
      // checkNotNullFromProvides turns a null from provideLotCommand into a NullPointerException
      // at resolution time.
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLotCommand(dataProvider, schedulerProvider, taskProvider, dbProvider));
   }
}
