/*
 * Dagger Factory that builds a new AppSettings from a provided Application and debug flag.
 * provideInstance allows direct construction without providers.
 */
package sk.seldanex.sklad;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppSettingsFactory implements Factory<AppSettings> {

    private final Provider<Application> applicationProvider;

    private final Provider<Boolean> debugProvider;

    public AppSettingsFactory(Provider<Application> applicationProvider, Provider<Boolean> debugProvider) {
        this.applicationProvider = applicationProvider;
        this.debugProvider = debugProvider;
    }

    public static AppSettingsFactory create(Provider<Application> applicationProvider, Provider<Boolean> debugProvider) {
        return new AppSettingsFactory(applicationProvider, debugProvider);
    }

    public static AppSettings provideInstance(Application application, boolean isDebug) {
        return new AppSettings(application, isDebug);
    }

    @Override
    public AppSettings get() {
        // Nothing is cached here, so every get call constructs a fresh AppSettings, which re-reads
        // preferences and seeds new subjects.
        return provideInstance(applicationProvider.get(), debugProvider.get());
    }
}
