/*
 * A Dagger factory that builds a new RegistrationCommand each time get() is called, reading the
 * RegisterApi from the provider at that moment.
 */
package app.command;

import api.RegisterApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegistrationCommandFactory implements Factory<RegistrationCommand> {

    private final Provider<RegisterApi> provider;

    public RegistrationCommandFactory(Provider<RegisterApi> provider) {
        this.provider = provider;
    }

    /**
     * Only wraps the provider; no command is created until get() is called.
     */
    public static RegistrationCommandFactory create(Provider<RegisterApi> provider) {
        return new RegistrationCommandFactory(provider);
    }

    /**
     * Builds a command directly from an API instance without going through a provider.
     */
    public static RegistrationCommand newInstance(RegisterApi registerApi) {
        return new RegistrationCommand(registerApi);
    }

    @Override
    public RegistrationCommand get() {
        return newInstance((RegisterApi) this.provider.get());
    }
}
