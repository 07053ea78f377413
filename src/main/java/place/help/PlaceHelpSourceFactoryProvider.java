/*
 * Adapts PlaceHelpSourceFactory to the PlaceHelpDataSource.Factory interface by forwarding create
 * unchanged to createSource.
 */
package place.help;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.ScannedItem;

public final class PlaceHelpSourceFactoryProvider implements PlaceHelpDataSource.Factory {
    private final PlaceHelpSourceFactory factory;

    PlaceHelpSourceFactoryProvider(PlaceHelpSourceFactory factory) {
        this.factory = factory;
    }

    /**
     * The constructor is package-private, so code elsewhere obtains the adapter here;
     * InstanceFactory wraps one instance, so every get returns the same adapter.
     */
    public static Provider<PlaceHelpDataSource.Factory> provideFactory(PlaceHelpSourceFactory factory) {
        return InstanceFactory.create(new PlaceHelpSourceFactoryProvider(factory));
    }

    @Override
    public PlaceHelpDataSource create(int warehouseId, BatchSubject batchSubject, ScannedItem scannedItem, Function1<? super Throwable, Unit> canceled) {
        return factory.createSource(warehouseId, batchSubject, scannedItem, canceled);
    }
}
