package place.help;

import c6.c_2;

import d6.a_2;

import e6.s_2;

import app.functional.l_2;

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
    public PlaceHelpDataSource create(int warehouseId, BatchSubject batchSubject, ScannedItem scannedItem, l_2<? super Throwable, s_2> canceled) {
        return factory.createSource(warehouseId, batchSubject, scannedItem, canceled);
    }
}
