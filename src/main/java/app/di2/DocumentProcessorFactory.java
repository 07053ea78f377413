/*
 * Supplies DocumentPrinter instances. get() resolves a DocumentSaver, a DocumentService, a
 * Scheduler and the ErpApiCommandProvider and passes them to ApiModule.provideDocumentProcessor,
 * which wraps them in a LoadDocumentErpCommand. get() ends at the static provideDocumentProcessor.
 * No result is cached, so each get() yields a new command.
 */
package app.di2;

import app.api.errors.ErpApiCommandProvider;
import app.command.DocumentPrinter;
import app.command.DocumentSaver;
import app.services.DocumentService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class DocumentProcessorFactory implements Factory<DocumentPrinter> {
  private final ApiModule module;

  /**
   * The one input this factory has beyond DocumentListCommandFactory; it is always the first
   * argument.
   */
  private final Provider<DocumentSaver> processDocCommandProvider;

  private final Provider<DocumentService> documentServiceProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ErpApiCommandProvider> apiProviderProvider;

  public DocumentProcessorFactory(ApiModule module,
      Provider<DocumentSaver> processDocCommandProvider,
      Provider<DocumentService> documentServiceProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    this.module = module;
    this.processDocCommandProvider = processDocCommandProvider;
    this.documentServiceProvider = documentServiceProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public DocumentPrinter get() {
    // Four provider lookups per call, DocumentSaver first and apiProvider last, matching the
    // static method's parameters. An exception from any of them means no command is built.
    return provideDocumentProcessor(module, processDocCommandProvider.get(), documentServiceProvider.get(), mainSchedulerProvider.get(), apiProviderProvider.get());
  }

  public static DocumentProcessorFactory create(ApiModule module,
      Provider<DocumentSaver> processDocCommandProvider,
      Provider<DocumentService> documentServiceProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    // Only stores the providers; none is resolved until get().
    return new DocumentProcessorFactory(module, processDocCommandProvider, documentServiceProvider, mainSchedulerProvider, apiProviderProvider);
  }

  /**
   * Parameter order must match ApiModule.provideDocumentProcessor. The result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static DocumentPrinter provideDocumentProcessor(ApiModule instance,
      DocumentSaver processDocCommand, DocumentService documentService, Scheduler mainScheduler,
      ErpApiCommandProvider apiProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentProcessor(processDocCommand, documentService, mainScheduler, apiProvider));
  }
}
