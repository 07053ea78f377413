/*
 * Supplies DocumentListFetcher instances. get() resolves a DocumentService, a Scheduler and the
 * ErpApiCommandProvider and hands them to ApiModule.provideDocumentListCommand, which builds a
 * LoadDocumentListErpCommand. get() and the static provideDocumentListCommand share that path, and
 * nothing is cached between calls.
 */
package app.di2;

import app.api.errors.ErpApiCommandProvider;
import app.command.DocumentListFetcher;
import app.services.DocumentService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class DocumentListCommandFactory implements Factory<DocumentListFetcher> {
  private final ApiModule module;

  /**
   * Providers stay unresolved until get(), so building this factory does not build the document
   * service, scheduler or ERP provider.
   */
  private final Provider<DocumentService> documentServiceProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ErpApiCommandProvider> apiProviderProvider;

  public DocumentListCommandFactory(ApiModule module,
      Provider<DocumentService> documentServiceProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    this.module = module;
    this.documentServiceProvider = documentServiceProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public DocumentListFetcher get() {
    // Three provider lookups per call, in the module's parameter order; each call yields a new
    // LoadDocumentListErpCommand.
    return provideDocumentListCommand(module, documentServiceProvider.get(), mainSchedulerProvider.get(), apiProviderProvider.get());
  }

  public static DocumentListCommandFactory create(ApiModule module,
      Provider<DocumentService> documentServiceProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    // Stores the providers only.
    return new DocumentListCommandFactory(module, documentServiceProvider, mainSchedulerProvider, apiProviderProvider);
  }

  /**
   * Static path shared with get(). The module's result passes through Preconditions.checkNotNullFromProvides.
   */
  public static DocumentListFetcher provideDocumentListCommand(ApiModule instance,
      DocumentService documentService, Scheduler mainScheduler, ErpApiCommandProvider apiProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentListCommand(documentService, mainScheduler, apiProvider));
  }
}
