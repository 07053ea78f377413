package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import service.PlaceService;

/**
 * Supplies the PlaceService built by ServiceModule. Each get() pulls a Retrofit from the provider
 * and keeps no result between calls.
 */
public final class PlaceServiceFactory implements Factory<PlaceService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PlaceServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static PlaceServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new PlaceServiceFactory(module, retrofitProvider);
  }

  public static PlaceService providePlaceService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createPlaceService(retrofit));
  }

  @Override
  public PlaceService get() {
    return providePlaceService(module, retrofitProvider.get());
  }
}
