/*
 * Loads product stock statuses for a set of warehouses from the ERP service as an Rx Single.
 * loadStatuses builds a WarehouseStatusRequest at once. On subscription it passes that request
 * through the base session's prepareRequest, calls loadStatus, applies prepareCommonErrors, takes
 * the response's status list and maps each entry to WarehouseStatusData through BatchMapper.
 * Success and failure are logged, and the result is observed on mainScheduler.
 */
package app.warehouse;

import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;

import app.command.WarehouseStatusLoader;

import app.services.WarehouseService;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import logging.Logger2;

import app.sync.mapper.BatchMapper;

import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json.JsonWarehouseStatus;
import sk.seldanex.sklad.model.WarehouseStatusData;
import sk.seldanex.sklad.model.enums.EProductStatus;
import sk.seldanex.sklad.network.v1.request.WarehouseStatusRequest;
import sk.seldanex.sklad.network.v1.response.WarehouseStatusResponse;

public final class LoadWarehouseStatusErpCommand extends AbstractErpSession implements WarehouseStatusLoader {

    private final WarehouseService warehouseService;
    private final Scheduler mainScheduler;
    private final ErpApiCommandProvider erpApiProvider;

    public LoadWarehouseStatusErpCommand(WarehouseService warehouseService, Scheduler mainScheduler, ErpApiCommandProvider erpApiProvider) {
        super(erpApiProvider);
        this.warehouseService = warehouseService;
        this.mainScheduler = mainScheduler;
        this.erpApiProvider = erpApiProvider;
    }

    /**
     * Copies the warehouses array into a list in the same order. It adds the device id read from
     * the security manager of the ERP provider that getApiProvider returns.
     */
    private final WarehouseStatusRequest createRequest(EProductStatus status, Integer[] warehouses, String query) {
        return new WarehouseStatusRequest(status, ArraysKt.toList(warehouses), query, this.getApiProvider().getSecurityManager().getDeviceId(), "2.0.102");
    }
    private static final Single sendRequest(LoadWarehouseStatusErpCommand command, WarehouseStatusRequest it) {
        return command.warehouseService.loadStatus(it);
    }

    private static final void logLoadSuccess(List it) {
        Logger2.info("LoadWhStatusERPCommand:execute:success " + it.size() + " items");
    }

    private static final List extractStatuses(WarehouseStatusResponse it) {
        return it.getStatus();
    }

    private static final void logLoadError(Throwable error) {
        Logger2.exception(error, "LoadWhStatusERPCommand:execute:error");
    }
    /**
     * Keeps the order and count of the server entries, producing one WarehouseStatusData per
     * JsonWarehouseStatus. An empty status list gives an empty result.
     */
    private static final List mapStatuses(List it) {
        ArrayList statuses = new ArrayList(CollectionsKt.collectionSizeOrDefault(it, 10));
        for (Object item : it) {
            statuses.add(BatchMapper.instance.toWarehouseStatusData((JsonWarehouseStatus) item));
        }
        return statuses;
    }
    @Override
    public Single<List<WarehouseStatusData>> loadStatuses(EProductStatus status, Integer[] warehouses, String query) {
        // createRequest runs when loadStatuses is called, before subscription, so a failure there
        // is thrown to the caller and does not reach the Single's error path. Only the later steps
        // start on the io scheduler.
        return Single.just(createRequest(status, warehouses, query)).subscribeOn(Schedulers.io()).compose(this.prepareRequest()).flatMap(new Func1() {
            @Override
            public final Single call(Object it) {
                return sendRequest(LoadWarehouseStatusErpCommand.this, (WarehouseStatusRequest) it);
            }
        }).compose(this.prepareCommonErrors()).map(new Func1() {
            @Override
            public final List call(Object it) {
                return extractStatuses((WarehouseStatusResponse) it);
            }
        }).map(new Func1() {
            @Override
            public final List call(Object it) {
                return mapStatuses((List) it);
            }
        }).doOnSuccess(new Action1() {
            @Override
            public final void call(Object p0) {
                logLoadSuccess((List) p0);
            }
        }).doOnError(new Action1() {
            @Override
            public final void call(Object p0) {
                logLoadError((Throwable) p0);
            }
        }).observeOn(this.mainScheduler);
    }

    /**
     * Returns the ERP provider that was also given to the base constructor; createRequest reads
     * the device id through it.
     */
    @Override
    protected ErpApiCommandProvider getApiProvider() {
        return this.erpApiProvider;
    }
}
