/*
 * Provides a SchedulerConfig built by Lazy.createJobScheduler from the SchedulingConfig that the
 * injected provider resolves. A null result from that builder fails with a NullPointerException
 * carrying the message shown in the code.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import config.SchedulingConfig;

import dagger.internal.Preconditions;
import app.di.scope.ScopedProviderType;

import javax.inject.Provider;

public final class JobSchedulerFactory implements ScopedProviderType<SchedulerConfig> {
    private final Provider<SchedulingConfig> configProvider;

    public JobSchedulerFactory(Provider<SchedulingConfig> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public SchedulerConfig get() {
        // Resolves the config on every call and builds a new SchedulerConfig from it.
        return provideJobScheduler(configProvider.get());
    }

    public static JobSchedulerFactory create(Provider<SchedulingConfig> configProvider) {
        return new JobSchedulerFactory(configProvider);
    }

    public static SchedulerConfig provideJobScheduler(SchedulingConfig config) {
        // A null from createJobScheduler is turned into a NullPointerException at this point, so
        // it fails here and not later at a point of use.
        return Preconditions.checkNotNull(Lazy.createJobScheduler(config), "Cannot return null from a non-@Nullable @Provides method");
    }
}
