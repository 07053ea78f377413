/*
 * Dagger-style factory that builds LotPicker instances. get resolves both providers on every call
 * and returns a new LotPicker each time. The static provide lets callers construct one directly
 * from already-resolved dependencies, and create wraps the two providers.
 */
package app.draletra;

import alert.AlertBuilder;
import app.registry.ProviderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotPickerFactory implements Factory<LotPicker> {

    private final Provider<ProviderFactory> providerFactoryProvider;
    private final Provider<AlertBuilder> alertBuilderProvider;

    public LotPickerFactory(
            Provider<ProviderFactory> providerFactoryProvider,
            Provider<AlertBuilder> alertBuilderProvider
    ) {
        this.providerFactoryProvider = providerFactoryProvider;
        this.alertBuilderProvider = alertBuilderProvider;
    }

    public static LotPickerFactory create(
            Provider<ProviderFactory> providerFactoryProvider,
            Provider<AlertBuilder> alertBuilderProvider
    ) {
        return new LotPickerFactory(providerFactoryProvider, alertBuilderProvider);
    }

    public static LotPicker provide(
            ProviderFactory providerFactory,
            AlertBuilder alertBuilder
    ) {
        return new LotPicker(providerFactory, alertBuilder);
    }

    /**
     * Nothing is cached, so each call yields a separate LotPicker with freshly resolved
     * dependencies.
     */
    @Override
    public LotPicker get() {
        return provide(
                providerFactoryProvider.get(),
                alertBuilderProvider.get()
        );
    }
}
