/*
 * Dagger factory that builds AppPreferences from a provided Application.
 */
package app.settings2;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
    private final Provider<Application> provider;

    public AppPreferencesFactory(Provider<Application> provider) {
        this.provider = provider;
    }

    public static AppPreferencesFactory create(Provider<Application> provider) {
        return new AppPreferencesFactory(provider);
    }

    public static AppPreferences newInstance(Application app) {
        return new AppPreferences(app);
    }

    @Override
    public AppPreferences get() {
        // Asks the provider for the Application and constructs a new AppPreferences on every call;
        // this class keeps no instance between calls.
        return newInstance(this.provider.get());
    }
}
