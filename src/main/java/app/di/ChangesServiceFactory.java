package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import service.ChangesService;

/**
 * Supplies the ChangesService that ServiceModule builds from the provided Retrofit. This factory
 * holds no instance between get() calls.
 */
public final class ChangesServiceFactory implements Factory<ChangesService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ChangesServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ChangesServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ChangesServiceFactory(module, retrofitProvider);
  }

  public static ChangesService provideChangesService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createChangesService(retrofit));
  }

  @Override
  public ChangesService get() {
    return provideChangesService(module, retrofitProvider.get());
  }
}
