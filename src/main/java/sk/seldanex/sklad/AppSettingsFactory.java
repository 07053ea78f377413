package sk.seldanex.sklad;

import android.app.Application;

import c6.b_2;
import d6.a_2;

/**
 * Every get() reads both providers and builds a new AppSettings, so instances are not shared by
 * this factory itself.
 */
public final class AppSettingsFactory implements b_2<AppSettings> {

    private final a_2<Application> applicationProvider;

    private final a_2<Boolean> debugProvider;

    public AppSettingsFactory(a_2<Application> applicationProvider, a_2<Boolean> debugProvider) {
        this.applicationProvider = applicationProvider;
        this.debugProvider = debugProvider;
    }

    public static AppSettingsFactory create(a_2<Application> applicationProvider, a_2<Boolean> debugProvider) {
        return new AppSettingsFactory(applicationProvider, debugProvider);
    }

    /**
     * Builds directly from plain values without going through the providers.
     */
    public static AppSettings provideInstance(Application application, boolean isDebug) {
        return new AppSettings(application, isDebug);
    }

    @Override
    public AppSettings get() {
        return provideInstance(applicationProvider.get(), debugProvider.get());
    }
}
