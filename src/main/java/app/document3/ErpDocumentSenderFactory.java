/*
 * A Dagger factory that assembles an ErpDocumentSender from three providers. Each call to get
 * pulls a value from every provider and forwards them to newInstance, so any scoping comes from
 * the providers, not from this class. create and newInstance are static entry points, so a caller
 * can build the factory, or the sender directly, without going through injection.
 */
package app.document3;

import app.api.errors.ErpApiCommandProvider;

import repository.DocumentRepository;

import app.services.BatchService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErpDocumentSenderFactory implements Factory<ErpDocumentSender> {


    private final Provider<BatchService> batchServiceProvider;

    private final Provider<DocumentRepository> documentRepositoryProvider;

    private final Provider<ErpApiCommandProvider> erpApiProvider;

    @Override
    public ErpDocumentSender get() {
        // The argument order must match the ErpDocumentSender constructor: batch service,
        // repository, then the ERP provider.
        return newInstance(this.batchServiceProvider.get(), this.documentRepositoryProvider.get(), this.erpApiProvider.get());
    }

    public ErpDocumentSenderFactory(Provider<BatchService> batchServiceProvider,
                                    Provider<DocumentRepository> documentRepositoryProvider,
                                    Provider<ErpApiCommandProvider> erpApiProvider) {
        this.batchServiceProvider = batchServiceProvider;
        this.documentRepositoryProvider = documentRepositoryProvider;
        this.erpApiProvider = erpApiProvider;
    }

    public static ErpDocumentSenderFactory create(Provider<BatchService> batchServiceProvider,
                                                  Provider<DocumentRepository> documentRepositoryProvider,
                                                  Provider<ErpApiCommandProvider> erpApiProvider) {
        return new ErpDocumentSenderFactory(batchServiceProvider, documentRepositoryProvider, erpApiProvider);
    }

    /**
     * Builds a sender without providers; every call creates a new instance.
     */
    public static ErpDocumentSender newInstance(BatchService batchService,
                                                DocumentRepository documentRepository,
                                                ErpApiCommandProvider erpApiProvider) {
        return new ErpDocumentSender(batchService, documentRepository, erpApiProvider);
    }
}
