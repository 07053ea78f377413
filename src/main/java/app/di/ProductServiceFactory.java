package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import service.ProductService;

/**
 * Supplies the ProductService that ServiceModule builds from the provided Retrofit. No instance is
 * kept between get() calls.
 */
public final class ProductServiceFactory implements Factory<ProductService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProductServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProductServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ProductServiceFactory(module, retrofitProvider);
  }

  public static ProductService provideProductService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createProductService(retrofit));
  }

  @Override
  public ProductService get() {
    return provideProductService(module, retrofitProvider.get());
  }
}
