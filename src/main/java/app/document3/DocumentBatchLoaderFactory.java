package app.document3;

import alert.AlertBuilder;

import di.InstanceFactory;

import providers.InstanceProvider;

import rx.Scheduler;

import document.source.DocumentSource;
import repository.DocumentRepository;

/**
 * Builds a DocumentBatchLoader from four providers, one per constructor argument.
 */
public final class DocumentBatchLoaderFactory implements InstanceFactory<DocumentBatchLoader> {
  private final InstanceProvider<DocumentSource> documentProviderFactory;

  private final InstanceProvider<DocumentRepository> documentRepositoryFactory;

  /**
   * Supplies the scheduler the loader uses to show the direction dialog.
   */
  private final InstanceProvider<Scheduler> schedulerFactory;

  private final InstanceProvider<AlertBuilder> alertBuilderFactory;

  public DocumentBatchLoaderFactory(InstanceProvider<DocumentSource> documentProviderFactory,
      InstanceProvider<DocumentRepository> documentRepositoryFactory, InstanceProvider<Scheduler> schedulerFactory,
      InstanceProvider<AlertBuilder> alertBuilderFactory) {
    this.documentProviderFactory = documentProviderFactory;
    this.documentRepositoryFactory = documentRepositoryFactory;
    this.schedulerFactory = schedulerFactory;
    this.alertBuilderFactory = alertBuilderFactory;
  }

  public static DocumentBatchLoaderFactory create(InstanceProvider<DocumentSource> documentProvider,
      InstanceProvider<DocumentRepository> documentRepository, InstanceProvider<Scheduler> scheduler,
      InstanceProvider<AlertBuilder> alertBuilder) {
    return new DocumentBatchLoaderFactory(documentProvider, documentRepository, scheduler, alertBuilder);
  }

  public static DocumentBatchLoader newInstance(DocumentSource documentProvider, DocumentRepository documentRepository,
      Scheduler scheduler, AlertBuilder alertBuilder) {
    return new DocumentBatchLoader(documentProvider, documentRepository, scheduler, alertBuilder);
  }

  /**
   * Every call constructs a new loader and asks each provider for its value again; nothing is
   * cached here.
   */
  @Override public DocumentBatchLoader get() {
    return newInstance(documentProviderFactory.get(), documentRepositoryFactory.get(), schedulerFactory.get(), alertBuilderFactory.get());
  }
}
