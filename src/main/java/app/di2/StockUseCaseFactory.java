package app.di2;

import alert.AlertBuilder;

import app.api.errors.ErpApiCommandProvider;
import app.command.LotRepository;

import rx.Scheduler;

import app.services.BatchService;

/**
 * Builds a LotRepository through ApiModule.provideLotCommand from a BatchService, Scheduler,
 * AlertBuilder and ErpApiCommandProvider.
 */
public final class StockUseCaseFactory implements c6.b_2<LotRepository> {
   private final ApiModule component;
   private final d6.a_2<BatchService> dataProvider;
   private final d6.a_2<Scheduler> schedulerProvider;
   private final d6.a_2<AlertBuilder> taskProvider;
   private final d6.a_2<ErpApiCommandProvider> dbProvider;

   public StockUseCaseFactory(ApiModule component, d6.a_2<BatchService> dataProvider, d6.a_2<Scheduler> schedulerProvider, d6.a_2<AlertBuilder> taskProvider, d6.a_2<ErpApiCommandProvider> dbProvider) {
      this.component = component;
      this.dataProvider = dataProvider;
      this.schedulerProvider = schedulerProvider;
      this.taskProvider = taskProvider;
      this.dbProvider = dbProvider;
   }

   /**
    * Reads all four providers afresh and asks the module again on every call. No instance is kept
    * here.
    */
   @Override
   public LotRepository get() {
      return provide(this.component, this.dataProvider.get(), this.schedulerProvider.get(), this.taskProvider.get(), this.dbProvider.get());
   }

   public static StockUseCaseFactory create(ApiModule component, d6.a_2<BatchService> dataProvider, d6.a_2<Scheduler> schedulerProvider, d6.a_2<AlertBuilder> taskProvider, d6.a_2<ErpApiCommandProvider> dbProvider) {
      return new StockUseCaseFactory(component, dataProvider, schedulerProvider, taskProvider, dbProvider);
   }

   /**
    * Static, so callers already holding the dependencies can build one without providers.
    */
   public static LotRepository provide(ApiModule instance, BatchService dataProvider, Scheduler schedulerProvider, AlertBuilder taskProvider, ErpApiCommandProvider dbProvider) {
      return c6.d_2.d(instance.provideLotCommand(dataProvider, schedulerProvider, taskProvider, dbProvider));
   }
}
