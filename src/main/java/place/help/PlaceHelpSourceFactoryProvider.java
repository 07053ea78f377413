package place.help;

import c6.c_2;

import d6.a_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.ScannedItem;

/**
 * Adapts PlaceHelpSourceFactory to PlaceHelpDataSource.Factory by passing every argument through
 * unchanged.
 */
public final class PlaceHelpSourceFactoryProvider implements PlaceHelpDataSource.Factory {
    private final PlaceHelpSourceFactory factory;

    PlaceHelpSourceFactoryProvider(PlaceHelpSourceFactory factory) {
        this.factory = factory;
    }

    public static a_2<PlaceHelpDataSource.Factory> provideFactory(PlaceHelpSourceFactory factory) {
        return c_2.a(new PlaceHelpSourceFactoryProvider(factory));
    }

    @Override
    public PlaceHelpDataSource create(int warehouseId, BatchSubject batchSubject, ScannedItem scannedItem, Function1<? super Throwable, Unit> canceled) {
        return factory.createSource(warehouseId, batchSubject, scannedItem, canceled);
    }
}
