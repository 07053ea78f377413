package app.di.scope;

/**
 * Marker interface; adds nothing to inject.Provider.
 */
public interface ScopedProviderType<T> extends inject.Provider<T> {
}
