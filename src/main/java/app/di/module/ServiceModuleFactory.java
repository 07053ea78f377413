/*
 * Builds a Session from a Context and a ProductPackageDao. Both are resolved from their providers
 * each time get() runs, so every call constructs a new Session.
 */
package app.di.module;

import android.content.Context;

import javax.inject.Provider;
import app.di.scope.ScopedProviderType;

public final class ServiceModuleFactory implements ScopedProviderType<Session> {
  private final Provider<Context> contextProvider;

  private final Provider<ProductPackageDao> cacheProvider;

  public ServiceModuleFactory(Provider<Context> contextProvider,
      Provider<ProductPackageDao> cacheProvider) {
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  public static ServiceModuleFactory create(Provider<Context> contextProvider,
      Provider<ProductPackageDao> cacheProvider) {
    return new ServiceModuleFactory(contextProvider, cacheProvider);
  }

  // the cache is passed untyped and cast here
  public static Session createService(final Context context,
      final Object cache) {
    // An argument that is not a ProductPackageDao fails with ClassCastException. A null argument
    // passes the cast and reaches the Session constructor as null.
    return new Session(context, (ProductPackageDao) cache);
  }

  @Override
  public Session get() {
    return createService(contextProvider.get(), cacheProvider.get());
  }
}
