package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import service.ZplService;

/**
 * Supplies the ZplService that ServiceModule builds from the Retrofit. This factory keeps no
 * instance between get() calls.
 */
public final class ZplServiceFactory implements Factory<ZplService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ZplServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ZplServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ZplServiceFactory(module, retrofitProvider);
  }

  public static ZplService provideZplService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createZplService(retrofit));
  }

  @Override
  public ZplService get() {
    return provideZplService(module, retrofitProvider.get());
  }
}
