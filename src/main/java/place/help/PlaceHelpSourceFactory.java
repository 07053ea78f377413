/*
 * Builds PlaceHelpDataSource instances for a warehouse, an optional batch and scanned item, and a
 * failure callback. The ProviderFactory is fetched from the injected Provider on each createSource
 * call, not once at construction, so every new source gets whatever that provider returns at that
 * moment.
 */
package place.help;

import app.registry.ProviderFactory;

import javax.inject.Provider;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.ScannedItem;

public final class PlaceHelpSourceFactory {
    private final Provider<ProviderFactory> sourceProvider;

    public PlaceHelpSourceFactory(Provider<ProviderFactory> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static PlaceHelpSourceFactory of(Provider<ProviderFactory> sourceProvider) {
        return new PlaceHelpSourceFactory(sourceProvider);
    }

    public static PlaceHelpDataSource newSource(ProviderFactory source, int warehouseId, BatchSubject batchSubject, ScannedItem item, Function1<? super Throwable, Unit> canceled) {
        return new PlaceHelpDataSource(source, warehouseId, batchSubject, item, canceled);
    }

    /**
     * Delegates to newSource; the static variant serves callers that already hold a
     * ProviderFactory.
     */
    public PlaceHelpDataSource createSource(int warehouseId, BatchSubject batchSubject, ScannedItem item, Function1<? super Throwable, Unit> canceled) {
        return newSource(sourceProvider.get(), warehouseId, batchSubject, item, canceled);
    }
}
