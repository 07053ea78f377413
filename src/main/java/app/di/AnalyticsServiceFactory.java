package app.di;

import api.AnalyticsService2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies AnalyticsService2 through ServiceFactory. A Retrofit is resolved on every get(), and a
 * new proxy is created each time.
 */
public final class AnalyticsServiceFactory implements Factory<AnalyticsService2> {
  private final ServiceFactory module;

  private final Provider<Retrofit> retrofitProvider;

  public AnalyticsServiceFactory(ServiceFactory module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static AnalyticsServiceFactory create(ServiceFactory module,
      Provider<Retrofit> retrofitProvider) {
    return new AnalyticsServiceFactory(module, retrofitProvider);
  }

  public static AnalyticsService2 provideAnalyticsService(ServiceFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createAnalyticsService(retrofit));
  }

  @Override
  public AnalyticsService2 get() {
    return provideAnalyticsService(module, retrofitProvider.get());
  }
}
