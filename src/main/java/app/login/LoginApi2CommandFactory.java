/*
 * Dagger factory for LoginApi2Command. It holds providers for the main scheduler and the api
 * command provider. On each call to get() it reads both providers and builds a new command, so
 * nothing is cached here. newInstance lets the command be built directly from resolved values.
 */
package app.login;

import app.api.errors.ApiCommandProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class LoginApi2CommandFactory implements Factory<LoginApi2Command> {
    private final Provider<Scheduler> mainSchedulerProvider;
    private final Provider<ApiCommandProvider> apiProviderProvider;

    public LoginApi2CommandFactory(Provider<Scheduler> mainSchedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.apiProviderProvider = apiProviderProvider;
    }

    public static LoginApi2CommandFactory create(Provider<Scheduler> mainSchedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        return new LoginApi2CommandFactory(mainSchedulerProvider, apiProviderProvider);
    }

    public static LoginApi2Command newInstance(Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        return new LoginApi2Command(mainScheduler, apiProvider);
    }

    @Override
    public LoginApi2Command get() {
        // Both providers are read again on every call, so each call yields a separate command
        // instance.
        return newInstance(this.mainSchedulerProvider.get(), this.apiProviderProvider.get());
    }
}
