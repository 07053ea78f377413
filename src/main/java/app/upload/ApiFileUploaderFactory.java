/*
 * Dagger factory that builds ApiFileUploader from three providers, for the log API, the main
 * scheduler and the API command provider.
 */
package app.upload;

import dagger.internal.Factory;

import javax.inject.Provider;

import api.LogApi;

import app.api.errors.ApiCommandProvider;

import rx.Scheduler;

public final class ApiFileUploaderFactory implements Factory<ApiFileUploader> {
    private final Provider<LogApi> analyticsServiceProvider;
    private final Provider<Scheduler> mainSchedulerProvider;
    private final Provider<ApiCommandProvider> apiProviderProvider;

    public ApiFileUploaderFactory(
            Provider<LogApi> analyticsServiceProvider,
            Provider<Scheduler> mainSchedulerProvider,
            Provider<ApiCommandProvider> apiProviderProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.apiProviderProvider = apiProviderProvider;
    }

    /**
     * Same as calling the constructor with the three providers.
     */
    public static ApiFileUploaderFactory create(
            Provider<LogApi> analyticsServiceProvider,
            Provider<Scheduler> mainSchedulerProvider,
            Provider<ApiCommandProvider> apiProviderProvider) {
        return new ApiFileUploaderFactory(analyticsServiceProvider, mainSchedulerProvider, apiProviderProvider);
    }

    /**
     * Builds an uploader directly from dependencies that are already resolved, without going
     * through any provider.
     */
    public static ApiFileUploader newInstance(LogApi analyticsService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        return new ApiFileUploader(analyticsService, mainScheduler, apiProvider);
    }

    @Override
    public ApiFileUploader get() {
        // Resolves each provider again on every call, in constructor order, and returns a new
        // uploader each time. Whether the dependencies themselves are shared depends on what the
        // providers return.
        return newInstance(analyticsServiceProvider.get(), mainSchedulerProvider.get(), apiProviderProvider.get());
    }
}
