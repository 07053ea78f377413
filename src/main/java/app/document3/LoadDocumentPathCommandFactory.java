/*
 * Dagger factory for LoadDocumentPathCommand. Each get() reads both providers afresh and builds a
 * new command through newInstance, so nothing is cached here. create wraps two providers in a
 * factory, and newInstance is the plain constructor call that both paths share.
 */
package app.document3;

import app.api.errors.ErpApiCommandProvider;

import dagger.internal.Factory;

import app.services.DocumentService;

import javax.inject.Provider;

public final class LoadDocumentPathCommandFactory implements Factory<LoadDocumentPathCommand> {
    private final Provider<DocumentService> documentServiceProvider;
    private final Provider<ErpApiCommandProvider> erpApiProviderProvider;

    public LoadDocumentPathCommandFactory(Provider<DocumentService> documentServiceProvider, Provider<ErpApiCommandProvider> erpApiProviderProvider) {
        this.documentServiceProvider = documentServiceProvider;
        this.erpApiProviderProvider = erpApiProviderProvider;
    }

    @Override 
    public LoadDocumentPathCommand get() {
        return newInstance(documentServiceProvider.get(), erpApiProviderProvider.get());
    }

    public static LoadDocumentPathCommandFactory create(Provider<DocumentService> documentServiceProvider, Provider<ErpApiCommandProvider> erpApiProviderProvider) {
        return new LoadDocumentPathCommandFactory(documentServiceProvider, erpApiProviderProvider);
    }

    /**
     * Takes already resolved dependencies, for callers that hold them directly instead of
     * providers.
     */
    public static LoadDocumentPathCommand newInstance(DocumentService documentService, ErpApiCommandProvider erpApiProvider) {
        return new LoadDocumentPathCommand(documentService, erpApiProvider);
    }
}
