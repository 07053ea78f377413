package app.di.scope;

/**
 * Marker interface; adds nothing to javax.inject.Provider.
 */
public interface ScopedProviderType<T> extends javax.inject.Provider<T> {
}
