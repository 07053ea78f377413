/*
 * Provides the BatchRepository built by CollectionUtilsKt.createScheduler from the context, the
 * event store, the SchedulerConfig and the SchedulingConfig. get() resolves each of the four
 * providers on every call, and a null result is rejected by Preconditions.checkNotNull with the
 * message shown in the code.
 */
package app.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import config.SchedulingConfig;

import dagger.internal.Preconditions;
import app.di.scope.ScopedProviderType;

import javax.inject.Provider;

import jobs.BatchRepository;

import persistence.EventStore;

public final class SchedulerFactory implements ScopedProviderType<BatchRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<EventStore> eventStoreProvider;
    private final Provider<SchedulerConfig> jobSchedulerProvider;
    private final Provider<SchedulingConfig> configProvider;

    public SchedulerFactory(Provider<Context> contextProvider, Provider<EventStore> eventStoreProvider, Provider<SchedulerConfig> jobSchedulerProvider, Provider<SchedulingConfig> configProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.jobSchedulerProvider = jobSchedulerProvider;
        this.configProvider = configProvider;
    }

    @Override
    public BatchRepository get() {
        // All four providers are resolved freshly per call, and the order of the arguments must
        // match provideScheduler's parameters.
        return provideScheduler(contextProvider.get(), eventStoreProvider.get(), jobSchedulerProvider.get(), configProvider.get());
    }

    public static SchedulerFactory create(Provider<Context> contextProvider, Provider<EventStore> eventStoreProvider, Provider<SchedulerConfig> jobSchedulerProvider, Provider<SchedulingConfig> configProvider) {
        return new SchedulerFactory(contextProvider, eventStoreProvider, jobSchedulerProvider, configProvider);
    }

    public static BatchRepository provideScheduler(Context context, EventStore eventStore, SchedulerConfig jobScheduler, SchedulingConfig config) {
        // checkNotNull turns a null scheduler from createScheduler into a NullPointerException
        // here.
        return Preconditions.checkNotNull(CollectionUtilsKt.createScheduler(context, eventStore, jobScheduler, config), "Cannot return null from a non-@Nullable @Provides method");
    }
}
