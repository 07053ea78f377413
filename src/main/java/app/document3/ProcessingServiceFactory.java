/*
 * A Dagger factory for LoadNextDocErpCommand. Each call to get reads the document service, a
 * scheduler and the ERP provider from their providers and builds a new command through
 * newInstance. create wraps the three providers into a factory. No instance is cached here, so any
 * sharing depends on the providers supplied.
 */
package app.document3;

import app.api.errors.ErpApiCommandProvider;

import app.services.DocumentService;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ProcessingServiceFactory implements Factory<LoadNextDocErpCommand> {

    private final Provider<DocumentService> documentServiceProvider;

    private final Provider<Scheduler> schedulerProvider;

    private final Provider<ErpApiCommandProvider> erpApiProvider;

    @Override
    public LoadNextDocErpCommand get() {
        // The value from the Scheduler provider becomes the command's second constructor argument;
        // which scheduler that is depends on the binding that supplies it.
        return newInstance(this.documentServiceProvider.get(), this.schedulerProvider.get(), this.erpApiProvider.get());
    }

    public ProcessingServiceFactory(Provider<DocumentService> documentServiceProvider, Provider<Scheduler> schedulerProvider, Provider<ErpApiCommandProvider> erpApiProvider) {
        this.documentServiceProvider = documentServiceProvider;
        this.schedulerProvider = schedulerProvider;
        this.erpApiProvider = erpApiProvider;
    }

    public static ProcessingServiceFactory create(Provider<DocumentService> documentServiceProvider, Provider<Scheduler> schedulerProvider, Provider<ErpApiCommandProvider> erpApiProvider) {
        return new ProcessingServiceFactory(documentServiceProvider, schedulerProvider, erpApiProvider);
    }

    public static LoadNextDocErpCommand newInstance(DocumentService documentService, Scheduler scheduler, ErpApiCommandProvider erpApiProvider) {
        return new LoadNextDocErpCommand(documentService, scheduler, erpApiProvider);
    }
}
