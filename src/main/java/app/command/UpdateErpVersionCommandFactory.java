/*
 * Dagger factory that builds a new UpdateErpVersionCommand on each get call. It pulls a Scheduler
 * and an ErpApiCommandProvider from its two providers at that moment, not at construction. create
 * and newInstance are static entry points for building the factory or the command directly.
 */
package app.command;

import javax.inject.Provider;

import dagger.internal.Factory;

import rx.Scheduler;

import app.api.errors.ErpApiCommandProvider;

public final class UpdateErpVersionCommandFactory implements Factory<UpdateErpVersionCommand> {

    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ErpApiCommandProvider> erpApiProviderProvider;

    public UpdateErpVersionCommandFactory(Provider<Scheduler> schedulerProvider,
                                                   Provider<ErpApiCommandProvider> erpApiProviderProvider) {
        this.schedulerProvider = schedulerProvider;
        this.erpApiProviderProvider = erpApiProviderProvider;
    }

    public static UpdateErpVersionCommandFactory create(Provider<Scheduler> schedulerProvider,
                                       Provider<ErpApiCommandProvider> erpApiProviderProvider) {
        return new UpdateErpVersionCommandFactory(schedulerProvider, erpApiProviderProvider);
    }

    public static UpdateErpVersionCommand newInstance(Scheduler mainScheduler, ErpApiCommandProvider erpApiProvider) {
        return new UpdateErpVersionCommand(mainScheduler, erpApiProvider);
    }

    @Override
    public UpdateErpVersionCommand get() {
        // Both providers are asked on every call, so each command gets whatever they return now.
        return newInstance(schedulerProvider.get(), erpApiProviderProvider.get());
    }

}
