package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import service.DocumentService;

/**
 * Supplies the DocumentService that ServiceModule builds. A Retrofit is pulled from the provider
 * on each get(), and nothing is cached here.
 */
public final class DocumentServiceFactory implements Factory<DocumentService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DocumentServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static DocumentServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new DocumentServiceFactory(module, retrofitProvider);
  }

  public static DocumentService provideDocumentService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createDocumentService(retrofit));
  }

  @Override
  public DocumentService get() {
    return provideDocumentService(module, retrofitProvider.get());
  }
}
