/*
 * Loads warehouse movements for one warehouse from the version 2 API as an Rx Single.
 * loadMovements wraps the warehouse id in a one-element list and builds a
 * WarehouseMovementRequest2 on an io thread. It runs that request through the base class's
 * prepareRequest and prepareCommonErrors transformers around the filterMovements call, then maps
 * each JSON movement to a WarehouseMovement. It logs the outcome and delivers it on mainScheduler.
 * The helpers are static and take the command explicitly when they need its service.
 */
package app.warehouse;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;

import api.WarehouseApi;

import app.command.WarehouseMovementLoader;

import app.date.DateCalendar;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import logging.Logger2;

import app.sync.mapper.JsonMapper;

import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json2.Json2WarehouseMovement;
import sk.seldanex.sklad.data.json2.enums.EJson2DocDirection;
import sk.seldanex.sklad.model.WarehouseMovement;
import sk.seldanex.sklad.model.enums.EMovementType;
import sk.seldanex.sklad.network.v2.request.WarehouseMovementRequest2;
import sk.seldanex.sklad.network.v2.response.WarehouseMovementResponse2;

public final class LoadWarehouseMovementsApi2Command extends ApiCommand implements WarehouseMovementLoader {

    private final WarehouseApi warehouseService;
    private final Scheduler mainScheduler;
    private final ApiCommandProvider apiProvider;

    static {
        new Companion(null);
    }

    /**
     * The same apiProvider goes to the base constructor and to the field that getApiProvider
     * returns, so both hold one provider.
     */
    public LoadWarehouseMovementsApi2Command(WarehouseApi warehouseService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        super(apiProvider);
        this.warehouseService = warehouseService;
        this.mainScheduler = mainScheduler;
        this.apiProvider = apiProvider;
    }

    @Override
    protected ApiCommandProvider getApiProvider() {
        return this.apiProvider;
    }

    @Override
    public Single<List<WarehouseMovement>> loadMovements(int warehouse, DateCalendar dateFrom, DateCalendar dateTo, final EMovementType type, final String query) {
        // Nothing below runs until the Single is subscribed, and subscribeOn(io) starts that work
        // on an io thread. The request is built inside map after subscription, so an exception
        // from JsonMapper reaches subscribers as an error instead of being thrown from
        // loadMovements.
        return Single.just(CollectionsKt.listOf(warehouse)).subscribeOn(Schedulers.io()).map(new Func1() {
            @Override
            public final WarehouseMovementRequest2 call(Object it) {
                return createRequest(type, query, (List) it);
            }
        }).compose(this.prepareRequest()).flatMap(new Func1() {
            @Override
            public final Single call(Object it) {
                return sendRequest(LoadWarehouseMovementsApi2Command.this, (WarehouseMovementRequest2) it);
            }
        }).compose(this.prepareCommonErrors()).map(new Func1() {
            @Override
            public final List call(Object it) {
                return extractMovements((WarehouseMovementResponse2) it);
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
     * Sends the prepared request through warehouseService.filterMovements. Its Single is flattened
     * into the chain, so a failed call becomes the chain's error, passes through
     * prepareCommonErrors and is then logged by doOnError.
     */
    private static final Single sendRequest(LoadWarehouseMovementsApi2Command command, WarehouseMovementRequest2 it) {
        return command.warehouseService.filterMovements(it);
    }

    /**
     * Maps the movement type to the JSON document direction, then puts that direction, the
     * one-element warehouse list, the fixed value 1 and the query into the request.
     */
    private static final WarehouseMovementRequest2 createRequest(EMovementType type, String query, List it) {
        EJson2DocDirection direction = JsonMapper.instance.toJson2DocDirection(type);
        return new WarehouseMovementRequest2(direction, it, 1, query);
    }

    private static final void logLoadSuccess(List it) {
        Logger2.info("LoadWhMovementsAPI2Command:execute:success " + it.size() + " items");
    }

    private static final void logLoadError(Throwable error) {
        Logger2.exception(error, "LoadWhMovementsAPI2Command:execute:error");
    }
    /**
     * Converts each JSON movement to a model movement in response order. collectionSizeOrDefault
     * sizes the list to the collection's size, or to 10 when the iterable is not a Collection.
     */
    private static final List extractMovements(WarehouseMovementResponse2 response) {
        Iterable movements = response.getMovements();
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(movements, 10));
        for (Object item : movements) {
            result.add(JsonMapper.instance.toWarehouseMovement((Json2WarehouseMovement) item));
        }
        return result;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
