/*
 * Loads the lots available for one product in a warehouse and settles on one of them,
 * asynchronously. loadLot fetches the list on an io thread, using the inherited request
 * preparation and error handling. An empty list becomes a MissingLotException, and the chain then
 * moves to the main scheduler before a lot is chosen. The chosen lot is the one whose code equals
 * the requested code, ignoring case; failing that, a dialog lists every lot. The user's pick
 * becomes the result, or cancelling produces a MissingLotException.
 */
package app.draletra;

import android.content.Context;
import android.content.DialogInterface;

import adapters.LotListAdapter;

import alert.AlertBuilder;

import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;
import app.command.LotRepository;
import app.sync.mapper.BatchMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.Logger2;

import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

import app.services.BatchService;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.data.exceptions.MissingLotException;
import sk.seldanex.sklad.data.json.JsonLotObject;
import sk.seldanex.sklad.model.LotObject;
import sk.seldanex.sklad.network.v1.request.LotRequest;
import sk.seldanex.sklad.network.v1.response.LotListResponse;

/**
 * prepareRequest and withCommonErrors, used in loadLotList2, come from AbstractErpSession;
 * LotRepository is served through loadLot.
 */
public final class LotResolver extends AbstractErpSession implements LotRepository {

    private final BatchService lotService;
    /**
     * Scheduler the fetched list is delivered on, so selection and any picker dialog run on it
     * rather than on the io thread.
     */
    private final Scheduler mainScheduler;
    private final AlertBuilder alertBuilder;
    private final ErpApiCommandProvider erpApiProvider;

    @Override
    public Single<LotObject> loadLot(Context context, long docId, int lagerId, String name, String lot) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "mat");
        Logger2.info("execute:mat %s", name);
        // observeOn must come before selectLot, because pickLotObject may build a dialog and must
        // not do so on the io thread of the request.
        Single<List<LotObject>> lotObjectsSingle = resolveLotObjects(context, lagerId, name)
                .observeOn(this.mainScheduler);

        return selectLot(lotObjectsSingle, context, name, lot);
    }

    private Single<LotObject> selectLot(Single<List<LotObject>> lotObjectsSingle,
                                       Context context,
                                       String name,
                                       String lot) {
        // flatMap rather than map because the choice may have to wait for the user's tap in a
        // dialog.
        Single<LotObject> selectedLotSingle = lotObjectsSingle.flatMap(objects ->
                pickLotObject(lot, this, context, name, objects));

        Intrinsics.checkNotNullExpressionValue(selectedLotSingle,
                "flatMap { lotObjects ->\u2026        }\n        }\n    }");

        return selectedLotSingle;
    }

    private Single<List<LotObject>> resolveLotObjects(Context context,
                                            int lagerId,
                                            String name) {
        Single<List<LotObject>> resolvedLotSingle =
                loadLotList2(lagerId, name)
                        .flatMap(lotObjects -> ensureNotEmpty(context, lotObjects));

        Intrinsics.checkNotNullExpressionValue(resolvedLotSingle,
                "loadLotList(warehouseId,\u2026)\n            }\n        }");

        return resolvedLotSingle;
    }

    // Picks the lot matching the requested one (ignoring case), otherwise lets the user choose.
    private static Single<LotObject> pickLotObject(String lot, LotResolver lotResolver, Context context, String name, List<LotObject> list) {
        LotObject lotObject;
        Intrinsics.checkNotNullParameter(lotResolver, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(name, "$name");
        LotObject match = null;
        // A null lot skips matching entirely and goes straight to the picker.
        if (lot != null) {
            Intrinsics.checkNotNullExpressionValue(list, "lotObjects");
            Iterator<LotObject> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    lotObject = null;
                    break;
                }
                lotObject = it.next();
                // The third argument makes the comparison ignore case; if several lots differ only
                // in case, the first in list order wins.
                if (StringsKt.equals(lot, lotObject.getLot(), true)) {
                    break;
                }
            }
            match = lotObject;
        }
        Single<LotObject> result = null;
        if (match != null) {
            Logger2.debug(Intrinsics.stringPlus("GLC:foundSingle:pick:", match));
            result = Single.just(match);
        } else {
            // Single.create defers the dialog until subscription, so each subscription opens its
            // own picker.
            result = Single.create(subscriber -> {
                showLotPicker(lotResolver, context, name, list, subscriber);
            });
        }
        return result;
    }

    private static void showLotPicker(LotResolver lotResolver,
                                      Context context,
                                      String name,
                                      List<LotObject> lotObjects,
                                      SingleSubscriber<? super LotObject> subscriber) {
        Intrinsics.checkNotNullParameter(lotResolver, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(name, "$name");
        lotResolver.alertBuilder.create(context)
                .title(String.format(Intrinsics.stringPlus("%s: ", name), context.getString(R.string.strict_mode_dialog_title)))
                .items(new LotListAdapter(context, lotObjects), new Function2<DialogInterface, Integer, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface dialogInterface, Integer which) {
                        onSelected(dialogInterface, which);
                        return Unit.INSTANCE;
                    }

                    public final void onSelected(DialogInterface dialogInterface, int i) {
                        // which is the row index tapped in LotListAdapter, built from the same
                        // list, so it indexes lotObjects directly.
                        LotObject lotObject = lotObjects.get(i);
                        Logger2.debug(Intrinsics.stringPlus("GLC:showSelection:pick:", lotObject));
                        subscriber.onSuccess(lotObject);
                    }
                })
                .onCancel(new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface dialogInterface) {
                        onCancelled(dialogInterface);
                        return Unit.INSTANCE;
                    }

                    public final void onCancelled(DialogInterface dialogInterface) {
                        // A cancel fails the Single with the batch__item_no_lot message, so
                        // callers see a cancelled choice the same way as a missing lot.
                        subscriber.onError(new MissingLotException(context.getString(R.string.batch__item_no_lot)));
                    }
                })
                .show();
    }

    /**
     * Builds the request on Schedulers.io, passes it through prepareRequest tagged "search_lot",
     * calls the lot service, applies withCommonErrors, then maps each JSON lot to a LotObject.
     * productIds is varargs, and loadLot passes just one name. Errors are logged and still
     * propagated to the caller.
     */
    private final Single<List<LotObject>> loadLotList2(int warehouseId, String... productIds) {
        // "2.0.102" is the app version sent with the request
        Single single = Single.just("2.0.102").subscribeOn(Schedulers.io()).map(version -> buildLotRequest(warehouseId, this, productIds, version)).compose(prepareRequest("search_lot")).flatMap(request -> fetchLots(this, (LotRequest) request));
        Intrinsics.checkNotNullExpressionValue(single, "just(BuildConfig.VERSION\u2026ice.getAvailableLOT(it) }");
        Single<List<LotObject>> doOnError = withCommonErrors(single).map(listResponse -> mapLotResponse((LotListResponse) listResponse)).doOnSuccess(list -> logLoadSuccess((List) list)).doOnError(throwable -> logLoadError((Throwable) throwable));
        Intrinsics.checkNotNullExpressionValue(doOnError,
                "just(BuildConfig.VERSION\u2026GLC:loadLotList:error\") }");
        return (Single<List<LotObject>>) doOnError;
    }

    private static final void logLoadError(Throwable throwable) {
        Logger2.error(throwable, "GLC:loadLotList:error");
    }

    private static final LotRequest buildLotRequest(int warehouseId, LotResolver lotResolver, String[] productIds, String version) {
        Intrinsics.checkNotNullParameter(lotResolver, "this$0");
        Intrinsics.checkNotNullParameter(productIds, "$productIds");
        // The device id comes from getApiProvider. Arrays.copyOf gives the request its own array,
        // so later writes to the varargs array do not reach it.
        return new LotRequest(warehouseId, lotResolver.getApiProvider().getSecurityManager().getDeviceId(), version, Arrays.copyOf(productIds, productIds.length));
    }

    private static final Single<LotListResponse> fetchLots(LotResolver lotResolver, LotRequest lotRequest) {
        Intrinsics.checkNotNullParameter(lotResolver, "this$0");
        return lotResolver.lotService.getAvailableLOT(lotRequest);
    }

    private static final List mapLotResponse(LotListResponse lotListResponse) {
        Iterable lotObjects = lotListResponse.getLotObjects();
        // The list is presized to the response's size when that Iterable is a Collection,
        // otherwise to 10.
        ArrayList lots = new ArrayList(CollectionsKt.collectionSizeOrDefault(lotObjects, 10));
        Iterator it = lotObjects.iterator();
        while (it.hasNext()) {
            JsonLotObject jsonLotObject = (JsonLotObject) it.next();
            lots.add(BatchMapper.instance.toLotObject(jsonLotObject));
        }
        return lots;
    }

    private static final void logLoadSuccess(List list) {
        Logger2.debug("GLC:loadLotList:success");
    }

    /**
     * An empty list gives Single.error with the no_lot_available message. Any other list passes
     * through unchanged.
     */
    private static final Single<List<LotObject>> ensureNotEmpty(Context context, List<LotObject> list) {
        MissingLotException missingLotException;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullExpressionValue(list, "data");
        Single<List<LotObject>> result = null;
        // The double negation reduces to list.isEmpty().
        if (!(!list.isEmpty())) {
            Logger2.warn("LOT data was loaded, but is empty");
            String string = context.getString(R.string.no_lot_available);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.no_lot_available)");
            missingLotException = new MissingLotException(string);
        } else {
            missingLotException = null;
        }
        if (missingLotException != null) {
            result = Single.error(missingLotException);
        } else {
            result = Single.just(list);
        }
        return result;
    }

    @Override
    protected ErpApiCommandProvider getApiProvider() {
        return this.erpApiProvider;
    }

    public LotResolver(BatchService batchService,
                       Scheduler scheduler,
                       AlertBuilder alertBuilder,
                       ErpApiCommandProvider erpApiProvider) {
        // The same provider is handed to the superclass as well as kept in erpApiProvider.
        super(erpApiProvider);

        Intrinsics.checkNotNullParameter(batchService, "lotService");
        Intrinsics.checkNotNullParameter(scheduler, "mainScheduler");
        Intrinsics.checkNotNullParameter(alertBuilder, "alertBuilder");
        Intrinsics.checkNotNullParameter(erpApiProvider, "erpApiProvider");

        this.lotService = batchService;
        this.mainScheduler = scheduler;
        this.alertBuilder = alertBuilder;
        this.erpApiProvider = erpApiProvider;
    }
}
