/*
 * Supplies warehouse place suggestions for a product from the ERP backend when the PlacesHelp
 * feature is on. loadPlaces gates on the feature flag and the login state, then suspends on an Rx
 * Single that builds the request on the IO scheduler, sends it through PlaceService, logs the
 * outcome and maps the JSON places into WarehousePlace objects tagged with the user id. The
 * session, the security manager and the request and error transformers all come from the shared
 * ERP provider and the AbstractErpSession base.
 */
package app.places;

import app.account.UserAccount;
import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;
import app.command.WarehousePlaceSource;
import app.extensions.RxExtensionsKt;
import app.sync.mapper.BatchMapper;
import kotlin.jvm.internal.Intrinsics;
import app.util2.ErrorFormatter;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.services.PlaceService;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.data.exceptions.AuthException;
import sk.seldanex.sklad.data.json.JsonBatch;
import sk.seldanex.sklad.data.json.JsonScannedItem;
import sk.seldanex.sklad.data.json.JsonWarehousePlace;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.WarehousePlace;
import sk.seldanex.sklad.model.enums.EFeature;
import sk.seldanex.sklad.network.v1.request.PlaceHelpRequest;
import sk.seldanex.sklad.network.v1.response.PlaceHelpResponse;

public final class PlaceHelpService extends AbstractErpSession implements WarehousePlaceSource {
    private final PlaceService placeService;
    private final ErpApiCommandProvider erpApi;

    public PlaceHelpService(PlaceService placeService, ErpApiCommandProvider erpApiProvider) {
        super(erpApiProvider);
        Intrinsics.checkNotNullParameter(placeService, "placeService");
        Intrinsics.checkNotNullParameter(erpApiProvider, "erpApiProvider");
        this.placeService = placeService;
        this.erpApi = erpApiProvider;
    }

    @Override // app.api.errors.AbstractErpSession
    protected ErpApiCommandProvider getApiProvider() {
        return this.erpApi;
    }

    @Override // app.command.WarehousePlaceSource
    public Object loadPlaces(int forId, BatchSubject batch, ScannedItem productCodeToSerial, int productId, Continuation<? super List<WarehousePlace>> continuation) {
        try {
            if (!getApiProvider().getSession().isFeatureEnabled(EFeature.PlacesHelp)) {
                return CollectionsKt.emptyList();
            }
            if (!getApiProvider().getSession().isLoggedIn()) {
                throw new AuthException("Not logged in");
            }
            return RxExtensionsKt.awaitSingle(fetchPlacesAsync(forId, batch, productCodeToSerial, productId), continuation);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private Single<List<WarehousePlace>> fetchPlacesAsync(final int forId, final BatchSubject batch, final ScannedItem productCodeToSerial, final int productId) {
        // subscribeOn(io) runs the request building and the call on an IO thread.
        // prepareCommonErrors is applied before doOnError, so the logged error is the one already
        // passed through that transformer. doOnError only logs, and the error still reaches
        // awaitSingle. The forId value is the productId argument given to mapToPlaces.
        Single single = Single.just(Unit.INSTANCE).subscribeOn(Schedulers.io())
                .map(it -> buildRequest(forId, batch, productCodeToSerial, this, it))
                .compose(prepareRequest())
                .flatMap(it -> requestPlaces(this, productId, it))
                .compose(prepareCommonErrors())
                .doOnSuccess(it -> logSuccess(it))
                .doOnError(it -> logError(it))
                .map(it -> mapToPlaces(this, forId, it));
        Intrinsics.checkNotNullExpressionValue(single, "just(Unit)\n            .…Id, user) }\n            }");
        return single;
    }

    /**
     * The batch may be null, which gives a null JSON batch. A non-null productCodeToSerial
     * requires a non-null batch, because its batch name labels the scanned item, and checkNotNull
     * throws NullPointerException otherwise. The request also carries the device id read from the
     * security manager.
     */
    private static final PlaceHelpRequest buildRequest(int forId, BatchSubject batch, ScannedItem productCodeToSerial, PlaceHelpService this$0, Unit it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        JsonScannedItem item = null;
        JsonBatch jsonBatch = batch == null ? null : BatchMapper.instance.toJsonBatch(batch);
        if (productCodeToSerial != null) {
            BatchMapper batchMapper = BatchMapper.instance;
            Intrinsics.checkNotNull(batch);
            String name = batch.getBatch().getName();
            Intrinsics.checkNotNullExpressionValue(name, "batchSubject!!.batch.name");
            item = batchMapper.toJsonScannedItem(productCodeToSerial, name);
        }
        String value = this$0.getApiProvider().getSecurityManager().getDeviceId();
        return new PlaceHelpRequest(forId, jsonBatch, item, value, "2.0.102");
    }

    private static final Single<PlaceHelpResponse> requestPlaces(PlaceHelpService this$0, int productId, PlaceHelpRequest it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PlaceService placeService = this$0.placeService;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Passes the request's productId and the fixed value 100 as given to
        // PlaceService.fetchPlaces.
        return placeService.fetchPlaces(it, productId, 100);
    }

    private static final void logSuccess(PlaceHelpResponse it) {
        Logger2.info("PlaceHelp:ERP:success");
    }

    private static final void logError(Throwable it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // ErrorFormatter renders the throwable into the log line, so the log message follows that
        // formatter's output.
        Logger2.error(Intrinsics.stringPlus("PlaceHelp:ERP:error - ", ErrorFormatter.format(it)));
    }

    private static final List mapToPlaces(PlaceHelpService this$0, int productId, PlaceHelpResponse it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Reads the user when the response arrives, not when the request starts. checkNotNull
        // throws NullPointerException if the session has no user at that point.
        UserAccount account = this$0.getApiProvider().getSession().getUser();
        Intrinsics.checkNotNull(account);
        String value = account.getUserId().getIdentifier();
        Iterable places = it.getPlaces();
        // Presizes the list to the number of places, or to 10 when the source is not a Collection.
        // The order of the places is kept.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(places, 10));
        for (JsonWarehousePlace jsonWarehousePlace : (Iterable<JsonWarehousePlace>) places) {
            arrayList.add(BatchMapper.instance.toWarehousePlace(jsonWarehousePlace, productId, value));
        }
        return arrayList;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
