/*
 * Loads the inventory for one date and warehouse from the remote inventory API and turns it into
 * the app's Inventory model. loadInventory builds a Single chain. It formats the date into a
 * RequestData, subscribes on the IO scheduler and applies the base class's prepareRequest. It then
 * calls getInventory and applies prepareCommonErrors. Last, it unwraps the response payload and
 * converts it with JsonMapper. Success and failure are each logged, and the result is delivered on
 * the injected main scheduler. The private static helpers are the bodies of the chain's callbacks
 * and share no state.
 */
package app.stocktaking;

import api.InventoryApi;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import app.date.DateCalendar;
import app.command.InventoryLoader;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.util2.ErrorFormatter;
import app.sync.mapper.JsonMapper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json2.Json2Inventory;
import sk.seldanex.sklad.model.Inventory;
import sk.seldanex.sklad.network.v2.response.InventoryResponse2;

import logging.Logger2;

/**
 * The same apiProvider is handed to the ApiCommand constructor and returned by getApiProvider. The
 * base class can therefore see it before this class's own field is assigned.
 */
public final class LoadInventoryCommand extends ApiCommand implements InventoryLoader {
    private final InventoryApi stocktakingService;
    private final Scheduler mainScheduler;
    private final ApiCommandProvider apiProvider;

    public LoadInventoryCommand(InventoryApi stocktakingService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        super(apiProvider);
        Intrinsics.checkNotNullParameter(stocktakingService, "stocktakingService");
        Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
        Intrinsics.checkNotNullParameter(apiProvider, "apiProvider");
        this.stocktakingService = stocktakingService;
        this.mainScheduler = mainScheduler;
        this.apiProvider = apiProvider;
    }

    /**
     * The method is static, so it takes the owning command as an argument. It passes the already
     * formatted date string and the warehouse id to the API and returns the API's Single
     * unchanged.
     */
    private static final Single requestInventory(LoadInventoryCommand command, RequestData it) {
        Intrinsics.checkNotNullParameter(command, "this$0");
        return command.stocktakingService.getInventory(it.getDate(), it.getWhId());
    }

    /**
     * A null payload passes through here unchecked. mapInventory's not-null check then fails the
     * Single, and doOnError logs that failure.
     */
    private static final Json2Inventory extractData(InventoryResponse2 it) {
        return it.getData();
    }

    private static final Inventory mapInventory(Json2Inventory it) {
        JsonMapper jsonMapper = JsonMapper.instance;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        return jsonMapper.toInventory(it);
    }

    /**
     * The loaded value is ignored. Only a fixed marker line is logged.
     */
    private static final void logSuccess(Inventory it) {
        Logger2.debug("LoadInventoryAPI2Command:success");
    }

    /**
     * ErrorFormatter turns the throwable into the text that follows the fixed prefix.
     */
    private static final void logError(Throwable it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Logger2.error(Intrinsics.stringPlus("LoadInventoryAPI2Command:error - ", ErrorFormatter.format(it)));
    }

    @Override
    protected ApiCommandProvider getApiProvider() {
        return this.apiProvider;
    }

    @Override
    public Single<Inventory> loadInventory(DateCalendar date, int warehouseId) {
        Intrinsics.checkNotNullParameter(date, "date");
        // Single.just evaluates its argument at once, so the date is formatted on the caller's
        // thread when loadInventory is called, not when the Single is subscribed. prepareRequest
        // is composed before the flatMap, so it acts on the request seed before the API call.
        // prepareCommonErrors is composed after the flatMap, so it sees failures from that call.
        Single<Inventory> observeOn = Single.just(new RequestData(date, warehouseId)).subscribeOn(Schedulers.io()).compose(prepareRequest()).flatMap(new Func1() {
            public final Object call(Object obj) {
                return LoadInventoryCommand.requestInventory(LoadInventoryCommand.this, (RequestData) obj);
            }
        }).compose(prepareCommonErrors()).map(new Func1() {
            public final Object call(Object obj) {
                return LoadInventoryCommand.extractData((InventoryResponse2) obj);
            }
        }).map(new Func1() {
            public final Object call(Object obj) {
                return LoadInventoryCommand.mapInventory((Json2Inventory) obj);
            }
        }).doOnSuccess(new Action1() {
            public final void call(Object obj) {
                LoadInventoryCommand.logSuccess((Inventory) obj);
            }
        }).doOnError(new Action1() {
            public final void call(Object obj) {
                LoadInventoryCommand.logError((Throwable) obj);
            }
        }).observeOn(this.mainScheduler);
        Intrinsics.checkNotNullExpressionValue(observeOn, "just(RequestData(date, w\u2026.observeOn(mainScheduler)");
        return observeOn;
    }

    /**
     * An immutable key holding the zero-padded yyyy-MM-dd date text and the warehouse id. Two
     * instances are equal only when both fields match.
     */
    private static final class RequestData {
        /**
         * A single SimpleDateFormat is shared by every instance. SimpleDateFormat holds mutable
         * parsing state, so formatDate locks on it for each use.
         */
        private static final SimpleDateFormat DATE_FORMAT;
        private final String date;
        private final int whId;

        static {
            // Kotlin companion instance
            new Companion(null);
            // Locale.ENGLISH keeps the output to plain ASCII digits whatever the device locale is.
            DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        }

        public RequestData(String date, int whId) {
            Intrinsics.checkNotNullParameter(date, "date");
            this.date = date;
            this.whId = whId;
        }

        /**
         * This constructor converts the calendar to text first and then delegates, so the stored
         * date is always a formatted string.
         */
        public RequestData(DateCalendar date, int whId) {
            this(formatDate(date), whId);
        }

        private static String formatDate(DateCalendar date) {
            synchronized (DATE_FORMAT) {
                return DATE_FORMAT.format(date.getTime());
            }
        }

        public final String getDate() {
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
            // Uses the usual 31-multiplier mix. With the same date, warehouses 3 and 4 give hashes
            // that differ by exactly 1.
            return date.hashCode() * 31 + whId;
        }

        @Override
        public String toString() {
            return "RequestData(date=" + date + ", whId=" + whId + ")";
        }

        /**
         * Holds nothing but constructors. The static initialiser builds one instance and throws it
         * away. The marker constructor only forwards to the private one.
         */
        public static final class Companion {
            private Companion() {}

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}
