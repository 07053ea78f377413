/*
 * Dagger factory that builds an IkpErpCommand from three injected providers. get() reads each
 * provider at call time and always constructs a new command. Whether the service, scheduler or API
 * provider are shared between commands depends on how those providers are scoped.
 */
package app.ikp;

import dagger.internal.Factory;
import app.api.errors.ErpApiCommandProvider;
import javax.inject.Provider;
import rx.Scheduler;
import app.services.IkpService;

public final class IkpErpCommandFactory implements Factory<IkpErpCommand> {
    private final Provider<IkpService> ikpServiceProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ErpApiCommandProvider> erpApiProviderProvider;

    public IkpErpCommandFactory(Provider<IkpService> provider, Provider<Scheduler> provider2, Provider<ErpApiCommandProvider> provider3) {
        this.ikpServiceProvider = provider;
        this.schedulerProvider = provider2;
        this.erpApiProviderProvider = provider3;
    }

    public static IkpErpCommandFactory create(Provider<IkpService> provider, Provider<Scheduler> provider2, Provider<ErpApiCommandProvider> provider3) {
        return new IkpErpCommandFactory(provider, provider2, provider3);
    }

    /**
     * Builds a command directly from dependencies that are already resolved, with no providers
     * involved.
     */
    public static IkpErpCommand provideIkpErpCommand(IkpService session, Scheduler scheduler, ErpApiCommandProvider erpApiCommandProvider) {
        return new IkpErpCommand(session, scheduler, erpApiCommandProvider);
    }

    @Override
    public IkpErpCommand get() {
        return provideIkpErpCommand(this.ikpServiceProvider.get(), this.schedulerProvider.get(), this.erpApiProviderProvider.get());
    }
}
