/*
 * Sends an inventory save for one date and warehouse to the remote inventory API and reports
 * completion as a Boolean. save wraps the calendar and warehouse id in a RequestData and
 * subscribes on the IO scheduler. It then turns the data into an InventoryRequest2 before
 * prepareRequest and posts it with postInventory. prepareCommonErrors handles that call's
 * failures, any response is replaced by true, and the outcome is logged. Unlike the loaders, the
 * calendar is passed to the request object as is, not formatted to text here.
 */
package app.stocktaking;

import api.InventoryApi;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import app.date.DateCalendar;
import app.command.StockChecker;
import kotlin.jvm.internal.Intrinsics;
import app.util2.ErrorFormatter;

import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.network.v2.request.InventoryRequest2;

import logging.Logger2;

/**
 * getApiProvider returns the same provider that the constructor gave to the ApiCommand base.
 */
public final class SaveInventoryCommand extends ApiCommand implements StockChecker {
    private final InventoryApi stocktakingService;
    private final Scheduler mainScheduler;
    private final ApiCommandProvider apiProvider;

    public SaveInventoryCommand(InventoryApi stocktakingService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        super(apiProvider);
        Intrinsics.checkNotNullParameter(stocktakingService, "stocktakingService");
        Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
        Intrinsics.checkNotNullParameter(apiProvider, "apiProvider");
        this.stocktakingService = stocktakingService;
        this.mainScheduler = mainScheduler;
        this.apiProvider = apiProvider;
    }

    /**
     * The DateCalendar is passed straight through. Any formatting of the date is left to
     * InventoryRequest2 or the API layer.
     */
    private static final InventoryRequest2 toRequest(RequestData it) {
        return new InventoryRequest2(it.getDate(), it.getWhId());
    }

    /**
     * The command is passed explicitly because the helper is static. The Single returned by
     * postInventory is forwarded unchanged.
     */
    private static final Single sendRequest(SaveInventoryCommand command, InventoryRequest2 it) {
        Intrinsics.checkNotNullParameter(command, "this$0");
        InventoryApi inventoryApi = command.stocktakingService;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        return inventoryApi.postInventory(it);
    }

    /**
     * Whatever the API returns, including null, becomes true. The Single therefore never emits
     * false: a failure arrives only as an error.
     */
    private static final Boolean toSuccess(Object it) {
        return true;
    }

    private static final void logSuccess(Boolean it) {
        Logger2.debug("SaveInventoryAPI2Command:success");
    }

    private static final void logError(Throwable it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Logger2.error(Intrinsics.stringPlus("SaveInventoryAPI2Command:error - ", ErrorFormatter.format(it)));
    }

    @Override
    protected ApiCommandProvider getApiProvider() {
        return this.apiProvider;
    }

    @Override
    public Single<Boolean> save(DateCalendar date, int warehouseId) {
        Intrinsics.checkNotNullParameter(date, "date");
        // Single.just holds a RequestData made eagerly when save is called. The conversion to
        // InventoryRequest2 runs after subscription, on the IO thread.
        Single map = Single.just(new RequestData(date, warehouseId)).subscribeOn(Schedulers.io()).map(new Func1() {
            public final Object call(Object obj) {
                return SaveInventoryCommand.toRequest((RequestData) obj);
            }
        });
        // prepareRequest acts on the built request before it is posted. prepareCommonErrors comes
        // after the flatMap so it sees failures from postInventory.
        Single<Boolean> observeOn = map.compose(prepareRequest()).flatMap(new Func1() {
            public final Object call(Object obj) {
                return SaveInventoryCommand.sendRequest(SaveInventoryCommand.this, (InventoryRequest2) obj);
            }
        }).compose(prepareCommonErrors()).map(new Func1() {
            public final Object call(Object obj) {
                return SaveInventoryCommand.toSuccess(obj);
            }
        }).doOnSuccess(new Action1() {
            public final void call(Object obj) {
                SaveInventoryCommand.logSuccess((Boolean) obj);
            }
        }).doOnError(new Action1() {
            public final void call(Object obj) {
                SaveInventoryCommand.logError((Throwable) obj);
            }
        }).observeOn(this.mainScheduler);
        Intrinsics.checkNotNullExpressionValue(observeOn, "just(RequestData(date, w\u2026.observeOn(mainScheduler)");
        return observeOn;
    }

    /**
     * Holds the raw DateCalendar rather than a formatted string. equals and hashCode therefore
     * rely on DateCalendar's own equals and hashCode.
     */
    private static final class RequestData {
        private final DateCalendar date;
        private final int whId;

        public RequestData(DateCalendar date, int whId) {
            Intrinsics.checkNotNullParameter(date, "date");
            this.date = date;
            this.whId = whId;
        }

        public final DateCalendar getDate() {
            return date;
        }

        public final int getWhId() {
            return whId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RequestData)) {
                return false;
            }
            RequestData other = (RequestData) o;
            if (!Intrinsics.areEqual(date, other.date)) {
                return false;
            }
            return whId == other.whId;
        }

        @Override
        public int hashCode() {
            // Same 31-multiplier mix as the loaders, applied here to the calendar's hash.
            return date.hashCode() * 31 + whId;
        }

        @Override
        public String toString() {
            return "RequestData(date=" + date + ", whId=" + whId + ")";
        }
    }
}
