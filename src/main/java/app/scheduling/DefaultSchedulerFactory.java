/*
 * Builds DefaultScheduler instances from injected providers of its five collaborators. get()
 * resolves every provider on each call and constructs a new scheduler, because this class keeps no
 * instance. The static create wraps providers in a factory, and createScheduler builds a scheduler
 * straight from ready instances.
 */
package app.scheduling;

import backends.TransportRegistry;

import app.di.scope.ScopedProviderType;

import javax.inject.Provider;

import jobs.BatchRepository;

import persistence.EventStore;

import synchronization.Synchronizer;

import java.util.concurrent.Executor;

public final class DefaultSchedulerFactory implements ScopedProviderType<DefaultScheduler> {
    private final Provider<Executor> executorProvider;
    private final Provider<TransportRegistry> transportRegistryProvider;
    private final Provider<BatchRepository> jobSchedulerProvider;
    private final Provider<EventStore> eventStoreProvider;
    private final Provider<Synchronizer> synchronizerProvider;

    public DefaultSchedulerFactory(Provider<Executor> executorProvider, Provider<TransportRegistry> transportRegistryProvider, Provider<BatchRepository> jobSchedulerProvider, Provider<EventStore> eventStoreProvider, Provider<Synchronizer> synchronizerProvider) {
        this.executorProvider = executorProvider;
        this.transportRegistryProvider = transportRegistryProvider;
        this.jobSchedulerProvider = jobSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    @Override
    public DefaultScheduler get() {
        // Calls every provider's get() on each invocation, so how often dependencies are shared
        // depends on those providers.
        return createScheduler(executorProvider.get(), transportRegistryProvider.get(), jobSchedulerProvider.get(), eventStoreProvider.get(), synchronizerProvider.get());
    }

    /**
     * Static construction entry point, equivalent to calling the constructor with the same five
     * providers.
     */
    public static DefaultSchedulerFactory create(Provider<Executor> executorProvider, Provider<TransportRegistry> transportRegistryProvider, Provider<BatchRepository> jobSchedulerProvider, Provider<EventStore> eventStoreProvider, Provider<Synchronizer> synchronizerProvider) {
        return new DefaultSchedulerFactory(executorProvider, transportRegistryProvider, jobSchedulerProvider, eventStoreProvider, synchronizerProvider);
    }

    /**
     * Builds a scheduler from ready dependencies without going through any provider.
     */
    public static DefaultScheduler createScheduler(Executor executor, TransportRegistry transportRegistry, BatchRepository jobScheduler, EventStore eventStore, Synchronizer synchronizer) {
        return new DefaultScheduler(executor, transportRegistry, jobScheduler, eventStore, synchronizer);
    }
}
