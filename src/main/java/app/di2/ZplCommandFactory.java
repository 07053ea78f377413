/*
 * Supplies ZplTemplateProvider instances. get() resolves a ZplService, a Scheduler and the
 * ErpApiCommandProvider and passes them to ApiModule.provideZplCommand, which builds a
 * LoadZplErpCommand. get() routes through the static provideZplCommand, and each get() returns a
 * new command.
 */
package app.di2;

import app.api.errors.ErpApiCommandProvider;
import app.command.ZplTemplateProvider;
import app.services.ZplService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ZplCommandFactory implements Factory<ZplTemplateProvider> {
  private final ApiModule module;

  /**
   * Read only in get(); the constructor stores it without resolving it.
   */
  private final Provider<ZplService> zplServiceProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ErpApiCommandProvider> apiProviderProvider;

  public ZplCommandFactory(ApiModule module, Provider<ZplService> zplServiceProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    this.module = module;
    this.zplServiceProvider = zplServiceProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public ZplTemplateProvider get() {
    // Provider lookups follow the module's parameter order, zplService first. If the module
    // returned null, the static method would throw NullPointerException instead of returning.
    return provideZplCommand(module, zplServiceProvider.get(), mainSchedulerProvider.get(), apiProviderProvider.get());
  }

  public static ZplCommandFactory create(ApiModule module, Provider<ZplService> zplServiceProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    // Equivalent to the constructor.
    return new ZplCommandFactory(module, zplServiceProvider, mainSchedulerProvider, apiProviderProvider);
  }

  /**
   * Static path shared with get(). The module's result passes through Preconditions.checkNotNullFromProvides.
   */
  public static ZplTemplateProvider provideZplCommand(ApiModule instance, ZplService zplService,
      Scheduler mainScheduler, ErpApiCommandProvider apiProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideZplCommand(zplService, mainScheduler, apiProvider));
  }
}
