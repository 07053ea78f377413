/*
 * Dagger factory that builds ChangesLoadCommand from four injected Providers. get resolves each
 * Provider at call time and constructs a new command on every call. The static create and
 * newInstance methods let callers build the factory or the command directly.
 */
package app.api.errors;

import api.ChangesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

import app.settings2.AppPreferences;

public final class ChangesLoadCommandFactory implements Factory<ChangesLoadCommand> {
    private final Provider<ApiCommandProvider> apiProviderProvider;
    private final Provider<ChangesApi> changesServiceProvider;
    private final Provider<Scheduler> mainSchedulerProvider;
    private final Provider<AppPreferences> preferencesProvider;

    /**
     * Stores the Providers without resolving them, so dependencies are only fetched later, in get.
     */
    public ChangesLoadCommandFactory(Provider<ChangesApi> changesServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<AppPreferences> preferencesProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        this.changesServiceProvider = changesServiceProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiProviderProvider = apiProviderProvider;
    }

    public static ChangesLoadCommandFactory create(Provider<ChangesApi> changesServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<AppPreferences> preferencesProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        return new ChangesLoadCommandFactory(changesServiceProvider, mainSchedulerProvider, preferencesProvider, apiProviderProvider);
    }

    /**
     * Bypasses the Providers; the command's own constructor still null-checks every argument.
     */
    public static ChangesLoadCommand newInstance(ChangesApi changesService, Scheduler mainScheduler, AppPreferences preferences, ApiCommandProvider apiProvider) {
        return new ChangesLoadCommand(changesService, mainScheduler, preferences, apiProvider);
    }

    @Override
    public ChangesLoadCommand get() {
        // The Providers must be passed in constructor order: changes API, main scheduler,
        // preferences, then the command provider.
        return newInstance(this.changesServiceProvider.get(), this.mainSchedulerProvider.get(), this.preferencesProvider.get(), this.apiProviderProvider.get());
    }
}
