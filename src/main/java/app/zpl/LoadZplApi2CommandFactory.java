/*
 * Dagger-style factory for LoadZplApi2Command that holds one provider per constructor argument.
 * get pulls a fresh value from each provider and builds a command through newInstance. create
 * wraps the three providers in a new factory. newInstance constructs a command directly from
 * already resolved values.
 */
package app.zpl;

import api.ZplApi;

import app.api.errors.ApiCommandProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

import rx.Scheduler;

public final class LoadZplApi2CommandFactory implements Factory<LoadZplApi2Command> {
    private final Provider<ZplApi> zplServiceProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ApiCommandProvider> apiProviderProvider;

    public LoadZplApi2CommandFactory(Provider<ZplApi> zplServiceProvider, Provider<Scheduler> schedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        this.zplServiceProvider = zplServiceProvider;
        this.schedulerProvider = schedulerProvider;
        this.apiProviderProvider = apiProviderProvider;
    }

    @Override
    public LoadZplApi2Command get() {
        // No instance is cached, so each call yields a new command built from whatever the
        // providers return at that moment.
        return newInstance(this.zplServiceProvider.get(), this.schedulerProvider.get(), this.apiProviderProvider.get());
    }

    public static LoadZplApi2CommandFactory create(Provider<ZplApi> zplServiceProvider, Provider<Scheduler> schedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        return new LoadZplApi2CommandFactory(zplServiceProvider, schedulerProvider, apiProviderProvider);
    }

    public static LoadZplApi2Command newInstance(ZplApi zplService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        return new LoadZplApi2Command(zplService, mainScheduler, apiProvider);
    }
}
