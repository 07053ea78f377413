/*
 * Yields a LogApi for Dagger by passing the Retrofit from its provider to
 * ServiceFactory.createAnalyticsService. The static create and provide methods let component code
 * build this factory or call the module directly.
 */
package app.di;

import api.LogApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies LogApi through ServiceFactory. A Retrofit is resolved on every get(), and a
 * new proxy is created each time.
 */
public final class AnalyticsServiceFactory implements Factory<LogApi> {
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

  public static LogApi provideAnalyticsService(ServiceFactory instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // LogApi never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.createAnalyticsService(retrofit));
  }

  @Override
  public LogApi get() {
    // Retrofit is fetched before the module call because createAnalyticsService needs it as its
    // argument.
    return provideAnalyticsService(module, retrofitProvider.get());
  }
}
