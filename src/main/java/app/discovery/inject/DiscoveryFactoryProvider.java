/*
 * Dagger factory for CleanDataCommand. Each get() call asks its three providers for a
 * BatchRepository, a DocumentRepository and a SchedulerProvider, then passes them in that order to
 * the CleanDataCommand constructor. Whether those objects are new on each call depends on the
 * providers.
 */
package app.discovery.inject;

import app.base2.SchedulerProvider;
import app.batch3.BatchRepository;
import repository.DocumentRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DiscoveryFactoryProvider implements Factory<CleanDataCommand> {
  private final Provider<BatchRepository> printerProvider;

  private final Provider<DocumentRepository> dataProvider;

  private final Provider<SchedulerProvider> contextProvider;

  public DiscoveryFactoryProvider(Provider<BatchRepository> printerProvider,
      Provider<DocumentRepository> dataProvider, Provider<SchedulerProvider> contextProvider) {
    this.printerProvider = printerProvider;
    this.dataProvider = dataProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static way to create the factory; it only stores the providers, and nothing is resolved until
   * get() runs.
   */
  public static DiscoveryFactoryProvider create(Provider<BatchRepository> printerProvider,
      Provider<DocumentRepository> dataProvider, Provider<SchedulerProvider> contextProvider) {
    return new DiscoveryFactoryProvider(printerProvider, dataProvider, contextProvider);
  }

  /**
   * Builds the command from dependencies that are already resolved, with no providers involved;
   * get() delegates here.
   */
  public static CleanDataCommand newInstance(BatchRepository printer, DocumentRepository data,
      SchedulerProvider context) {
    return new CleanDataCommand(printer, data, context);
  }

  @Override
  public CleanDataCommand get() {
    return newInstance(printerProvider.get(), dataProvider.get(), contextProvider.get());
  }
}
