/*
 * Dagger factory for UrlHostInterceptor. The factory itself is a single lazily created instance
 * held in InstanceHolder, but get and create each build a new, separately configured interceptor.
 */
package web.host;

import dagger.internal.Factory;

public final class UrlHostInterceptorProvider implements Factory<UrlHostInterceptor> {

    private static final class InstanceHolder {
        private static final UrlHostInterceptorProvider INSTANCE = new UrlHostInterceptorProvider();
    }

    public static UrlHostInterceptorProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override // dagger.internal.Factory
    public UrlHostInterceptor get() {
        return create();
    }

    public static UrlHostInterceptor create() {
        return new UrlHostInterceptor();
    }
}
