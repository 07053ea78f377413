/*
 * Builds a ProductPackageDao from a Context and two CacheSource values, each taken from its own
 * Provider. get() resolves all three providers at the moment it is called and passes them to the
 * static createCache. Because createCache always calls the constructor, each get() call yields a
 * new ProductPackageDao.
 */
package app.di.module;

import android.content.Context;

import app.cache.CacheSource;
import javax.inject.Provider;
import app.di.scope.ScopedProviderType;

public final class CacheModuleFactory implements ScopedProviderType<ProductPackageDao> {
  private final Provider<Context> contextProvider;

  private final Provider<CacheSource> primarySourceProvider;

  private final Provider<CacheSource> secondarySourceProvider;

  public CacheModuleFactory(
      Provider<Context> contextProvider,
      Provider<CacheSource> primarySourceProvider,
      Provider<CacheSource> secondarySourceProvider) {
    this.contextProvider = contextProvider;
    this.primarySourceProvider = primarySourceProvider;
    this.secondarySourceProvider = secondarySourceProvider;
  }

  public static CacheModuleFactory create(
      Provider<Context> contextProvider,
      Provider<CacheSource> primarySourceProvider,
      Provider<CacheSource> secondarySourceProvider) {
    return new CacheModuleFactory(contextProvider, primarySourceProvider, secondarySourceProvider);
  }

  /**
   * Static path that needs no provider objects. Both sources share the CacheSource type, so the
   * compiler cannot catch a swapped primary and secondary argument.
   */
  public static ProductPackageDao createCache(
      final Context context, final CacheSource primarySource, final CacheSource secondarySource) {
    return new ProductPackageDao(context, primarySource, secondarySource);
  }

  @Override
  public ProductPackageDao get() {
    // Providers are resolved in declaration order: context, then primary source, then secondary
    // source.
    return createCache(contextProvider.get(), primarySourceProvider.get(), secondarySourceProvider.get());
  }
}
