/*
 * Yields the OkHttpClient for Dagger by fetching the host-selection, logging and headers
 * interceptors from their providers and handing them to NetworkModule.provideHttpClient. That
 * module method decides their order in the chain and the timeouts; this factory only gathers the
 * inputs.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import web.host.UrlHostInterceptor;

public final class ClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule networkModule;

  /**
   * UrlHostInterceptor comes from outside this package and is added first to the client's
   * interceptors.
   */
  private final Provider<UrlHostInterceptor> hostSelectionProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  /**
   * Bound only as a plain okhttp3 Interceptor; HeadersInterceptorFactory is the factory here that
   * supplies that type, built by createHeadersInterceptor.
   */
  private final Provider<Interceptor> headersProvider;

  public ClientFactory(NetworkModule networkModule,
      Provider<UrlHostInterceptor> hostSelectionProvider,
      Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<Interceptor> headersProvider) {
    this.networkModule = networkModule;
    this.hostSelectionProvider = hostSelectionProvider;
    this.loggingProvider = loggingProvider;
    this.headersProvider = headersProvider;
  }

  public static ClientFactory create(NetworkModule networkModule,
      Provider<UrlHostInterceptor> hostSelectionProvider,
      Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<Interceptor> headersProvider) {
    return new ClientFactory(networkModule, hostSelectionProvider, loggingProvider, headersProvider);
  }

  public static OkHttpClient provideHttpClient(NetworkModule instance,
      UrlHostInterceptor hostSelectionInterceptor, HttpLoggingInterceptor interceptor,
      Interceptor headersInterceptor) {
    // Argument order follows provideHttpClient's parameters (host, logging, headers), not the
    // order the interceptors run in the chain.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(hostSelectionInterceptor, interceptor, headersInterceptor));
  }

  @Override
  public OkHttpClient get() {
    // All three providers are queried on every call, so without scoping each new client also gets
    // freshly fetched interceptors.
    return provideHttpClient(networkModule, hostSelectionProvider.get(), loggingProvider.get(), headersProvider.get());
  }
}
