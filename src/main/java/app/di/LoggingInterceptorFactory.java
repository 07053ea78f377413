/*
 * Yields the HttpLoggingInterceptor built by NetworkModule.provideLoggingInterceptor, which
 * ClientFactory then places last in the client's interceptor chain.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule networkModule;

  public LoggingInterceptorFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public static LoggingInterceptorFactory create(NetworkModule networkModule) {
    return new LoggingInterceptorFactory(networkModule);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule instance) {
    // A null from the module becomes a NullPointerException here rather than an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor());
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor(networkModule);
  }
}
