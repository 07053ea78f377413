/*
 * Dagger factory for SendBatchCommand. Each get() reads all three providers afresh and builds a
 * new command through newInstance, so no instance is cached here. create wraps the providers in a
 * factory, and newInstance is the plain constructor call that both paths share.
 */
package app.document3;

import app.api.errors.ApiCommandProvider;

import api.BatchApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import repository.DocumentRepository;

public final class SendBatchCommandFactory implements Factory<SendBatchCommand> {
    private final Provider<BatchApi> batchServiceProvider;
    private final Provider<DocumentRepository> documentRepositoryProvider;
    private final Provider<ApiCommandProvider> apiProviderProvider;

    public SendBatchCommandFactory(Provider<BatchApi> batchServiceProvider, Provider<DocumentRepository> documentRepositoryProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        this.batchServiceProvider = batchServiceProvider;
        this.documentRepositoryProvider = documentRepositoryProvider;
        this.apiProviderProvider = apiProviderProvider;
    }

    @Override 
    public SendBatchCommand get() {
        // Java evaluates the arguments left to right, so the providers are read in constructor
        // order, and each call yields a separate command.
        return newInstance(batchServiceProvider.get(), documentRepositoryProvider.get(), apiProviderProvider.get());
    }

    public static SendBatchCommandFactory create(Provider<BatchApi> batchServiceProvider, Provider<DocumentRepository> documentRepositoryProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        return new SendBatchCommandFactory(batchServiceProvider, documentRepositoryProvider, apiProviderProvider);
    }

    /**
     * Takes resolved dependencies directly, for callers that already hold them.
     */
    public static SendBatchCommand newInstance(BatchApi batchService, DocumentRepository documentRepository, ApiCommandProvider apiProvider) {
        return new SendBatchCommand(batchService, documentRepository, apiProvider);
    }
}
