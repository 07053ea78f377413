/*
 * Supplies LoadDocumentApi2Command instances for dependency injection by holding one Provider for
 * each constructor argument. get() resolves all five providers and forwards the values to
 * newInstance. newInstance calls the command constructor in the same order, so every get() returns
 * a new command. create is a static equivalent of the constructor. The providers alone decide
 * whether dependencies such as the DocumentSaver or DocumentApi are shared between commands.
 */
package app.document3;

import api.DocumentApi;

import app.api.errors.ApiCommandProvider;
import app.command.DocumentSaver;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.document.ProductRepository;

import rx.Scheduler;

public final class LoadDocumentApi2CommandFactory implements Factory<LoadDocumentApi2Command> {
  private final Provider<DocumentSaver> processDocCommandProvider;

  private final Provider<DocumentApi> documentServiceProvider;

  private final Provider<ProductRepository> productProviderProvider;

  /**
   * Supplies the scheduler on which the command delivers loaded documents.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ApiCommandProvider> apiProviderProvider;

  public LoadDocumentApi2CommandFactory(
      final Provider<DocumentSaver> processDocCommandProvider,
      final Provider<DocumentApi> documentServiceProvider,
      final Provider<ProductRepository> productProviderProvider,
      final Provider<Scheduler> mainSchedulerProvider,
      final Provider<ApiCommandProvider> apiProviderProvider) {
    this.processDocCommandProvider = processDocCommandProvider;
    this.documentServiceProvider = documentServiceProvider;
    this.productProviderProvider = productProviderProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.apiProviderProvider = apiProviderProvider;
  }

  public static LoadDocumentApi2CommandFactory create(
      final Provider<DocumentSaver> processDocCommandProvider,
      final Provider<DocumentApi> documentServiceProvider,
      final Provider<ProductRepository> productProviderProvider,
      final Provider<Scheduler> mainSchedulerProvider,
      final Provider<ApiCommandProvider> apiProviderProvider) {
    return new LoadDocumentApi2CommandFactory(processDocCommandProvider, documentServiceProvider, productProviderProvider, mainSchedulerProvider, apiProviderProvider);
  }

  /**
   * The argument order must match the LoadDocumentApi2Command constructor. The same
   * ApiCommandProvider serves both the base class and the command's own getApiProvider.
   */
  public static LoadDocumentApi2Command newInstance(
      final DocumentSaver processDocCommand, final DocumentApi documentService,
      final ProductRepository productProvider, final Scheduler mainScheduler,
      final ApiCommandProvider apiProvider) {
    return new LoadDocumentApi2Command(
      processDocCommand, documentService, productProvider, mainScheduler, apiProvider);
  }

  @Override
  public LoadDocumentApi2Command get() {
    // Each provider is invoked on every call, in constructor-argument order.
    return newInstance(processDocCommandProvider.get(), documentServiceProvider.get(), productProviderProvider.get(), mainSchedulerProvider.get(), apiProviderProvider.get());
  }
}
