/*
 * Builds the ActivityBatchRunner binding through Dagger. On each get() the five held dependencies
 * are resolved from their providers and passed, in a fixed order, to
 * ApiModule.provideBatchCommand. The static provide method does the same with ready objects and
 * skips the providers.
 */
package app.di2;

import app.api.errors.ErpApiCommandProvider;
import app.batch3.BatchRepository;
import app.command.ActivityBatchRunner;

import rx.Scheduler;

import app.services.BatchService;

public final class LoginUseCaseFactory implements dagger.internal.Factory<ActivityBatchRunner> {
   private final ApiModule component;
   private final javax.inject.Provider<BatchService> dataProvider;
   private final javax.inject.Provider<BatchRepository> settingsProvider;
   private final javax.inject.Provider<Scheduler> schedulerProvider;
   private final javax.inject.Provider<ErpApiCommandProvider> dbProvider;

   public LoginUseCaseFactory(ApiModule component, javax.inject.Provider<BatchService> dataProvider, javax.inject.Provider<BatchRepository> settingsProvider, javax.inject.Provider<Scheduler> schedulerProvider, javax.inject.Provider<ErpApiCommandProvider> dbProvider) {
      this.component = component;
      this.dataProvider = dataProvider;
      this.settingsProvider = settingsProvider;
      this.schedulerProvider = schedulerProvider;
      this.dbProvider = dbProvider;
   }

   @Override
   public ActivityBatchRunner get() {
      // Each call asks every provider again, so whether the runner's dependencies are shared or
      // new depends on how those providers are bound, not on this class.
      return provide(this.component, this.dataProvider.get(), this.settingsProvider.get(), this.schedulerProvider.get(), this.dbProvider.get());
   }

   public static LoginUseCaseFactory create(ApiModule component, javax.inject.Provider<BatchService> dataProvider, javax.inject.Provider<BatchRepository> settingsProvider, javax.inject.Provider<Scheduler> schedulerProvider, javax.inject.Provider<ErpApiCommandProvider> dbProvider) {
      return new LoginUseCaseFactory(component, dataProvider, settingsProvider, schedulerProvider, dbProvider);
   }

   public static ActivityBatchRunner provide(ApiModule instance, BatchService dataProvider, BatchRepository settingsProvider, Scheduler schedulerProvider, ErpApiCommandProvider dbProvider) {
      // checkNotNullFromProvides throws a NullPointerException if provideBatchCommand returns
      // null, so a null binding fails here rather than where it is injected.
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBatchCommand(dataProvider, settingsProvider, schedulerProvider, dbProvider));
   }
}
