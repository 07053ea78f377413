package app.di.scope;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Caches the first value the delegate returns and serves it on every later call. A private
 * sentinel marks "not yet set", so null can be cached like any other value.
 */
public final class ScopedProvider<T> implements javax.inject.Provider<T> {
  private static final Object UNINITIALIZED = new Object();

  /**
   * Wraps the given delegate provider in a {@link ScopedProvider}, unless it already is one.
   */
  public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
    Preconditions.checkNotNull(delegate);
    // A delegate that is already a ScopedProvider is returned unchanged, so wrapping twice never
    // nests two caches.
    return (delegate instanceof ScopedProvider) ? delegate : new ScopedProvider<T>(delegate);
  }

  /** Throws if {@code existing} is already initialized and differs from {@code value}; otherwise returns {@code value}. */
  public static Object checkNotRecursive(Object existing, Object value) {
    boolean alreadyInitialized = existing != UNINITIALIZED;
    if (alreadyInitialized && existing != value) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + existing
              + " & "
              + value
              + ". This is likely due to a circular dependency.");
    }
    return value;
  }

  // These are the lazily initialized instance. Once set, the instance is cached in cachedValue
  // and delegate is reset to null. Since instances might need to provide null, we need a sentinel
  // UNINITIALIZED value that we can check for.
  @SuppressWarnings("unchecked")
  private volatile Object cachedValue = UNINITIALIZED;

  // Set to null once the value has been cached.
  private volatile Provider<T> delegate;

  private ScopedProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns the cached instance, creating it from the delegate on the first call
   * using double-checked locking.
   *
   * @throws IllegalStateException if the provider returns different results when invoked multiple
   *     times recursively.
   */
  // Writes to cachedValue happen while holding the lock; reads outside the lock
  // are possible because cachedValue is volatile.
  @SuppressWarnings("DoubleCheckedLocking")
  @Override
  public T get() {
    Object result = cachedValue;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = cachedValue;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // If delegate.get() re-entered this provider and already stored a value, that value must
          // be the same object as this one; otherwise this throws.
          cachedValue = checkNotRecursive(cachedValue, result);
          // The delegate is never called again once cachedValue leaves the sentinel, so the
          // reference is dropped.
          delegate = null;
        }
      }
    }
    @SuppressWarnings("unchecked")
    T typedResult = (T) result;
    return typedResult;
  }
}
