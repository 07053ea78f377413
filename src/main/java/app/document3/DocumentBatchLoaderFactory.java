/*
 * Builds DocumentBatchLoader instances from four injected providers for Dagger. get reads each
 * provider again, so every call yields a new loader with whatever the providers supply at that
 * moment. newInstance builds one directly from ready values.
 */
package app.document3;

import alert.AlertBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

import document.source.DocumentSource;
import repository.DocumentRepository;

public final class DocumentBatchLoaderFactory implements Factory<DocumentBatchLoader> {
  private final Provider<DocumentSource> documentProviderFactory;

  private final Provider<DocumentRepository> documentRepositoryFactory;

  private final Provider<Scheduler> schedulerFactory;

  private final Provider<AlertBuilder> alertBuilderFactory;

  public DocumentBatchLoaderFactory(Provider<DocumentSource> documentProviderFactory,
      Provider<DocumentRepository> documentRepositoryFactory, Provider<Scheduler> schedulerFactory,
      Provider<AlertBuilder> alertBuilderFactory) {
    this.documentProviderFactory = documentProviderFactory;
    this.documentRepositoryFactory = documentRepositoryFactory;
    this.schedulerFactory = schedulerFactory;
    this.alertBuilderFactory = alertBuilderFactory;
  }

  /**
   * Stores the providers without calling them; the loader's dependencies are only fetched when get
   * runs.
   */
  public static DocumentBatchLoaderFactory create(Provider<DocumentSource> documentProvider,
      Provider<DocumentRepository> documentRepository, Provider<Scheduler> scheduler,
      Provider<AlertBuilder> alertBuilder) {
    return new DocumentBatchLoaderFactory(documentProvider, documentRepository, scheduler, alertBuilder);
  }

  public static DocumentBatchLoader newInstance(DocumentSource documentProvider, DocumentRepository documentRepository,
      Scheduler scheduler, AlertBuilder alertBuilder) {
    return new DocumentBatchLoader(documentProvider, documentRepository, scheduler, alertBuilder);
  }

  /**
   * Builds a new loader on each call. The scheduler provider supplies the main scheduler that the
   * direction dialog is shown on.
   */
  @Override public DocumentBatchLoader get() {
    return newInstance(documentProviderFactory.get(), documentRepositoryFactory.get(), schedulerFactory.get(), alertBuilderFactory.get());
  }
}
