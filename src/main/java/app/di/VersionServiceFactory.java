package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import service.VersionService;

/**
 * Supplies the VersionService built by ServiceModule. Each get() resolves Retrofit again, and
 * nothing is cached here.
 */
public final class VersionServiceFactory implements Factory<VersionService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public VersionServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static VersionServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new VersionServiceFactory(module, retrofitProvider);
  }

  public static VersionService provideVersionService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createVersionService(retrofit));
  }

  @Override
  public VersionService get() {
    return provideVersionService(module, retrofitProvider.get());
  }
}
