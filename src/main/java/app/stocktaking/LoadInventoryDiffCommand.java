/*
 * Loads the list of inventory differences for one date and warehouse and maps each JSON item to an
 * InventoryDiffItem. loadDiff runs the same chain shape as the other stocktaking loaders. The date
 * is formatted into a RequestData and the work is subscribed on IO. It then passes through
 * prepareRequest, calls getInventoryDiff and passes through prepareCommonErrors. After that the
 * item list is extracted and mapped element by element through JsonMapper. Outcomes are logged and
 * delivered on the injected main scheduler.
 */
package app.stocktaking;

import api.InventoryApi;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import app.date.DateCalendar;
import app.command.InventoryDiffLoader;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.util2.ErrorFormatter;
import app.sync.mapper.JsonMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json2.Json2InventoryDiffItem;
import sk.seldanex.sklad.model.InventoryDiffItem;
import sk.seldanex.sklad.network.v2.response.InventoryDiffResponse2;

import logging.Logger2;

/**
 * The base ApiCommand gets the same provider that getApiProvider returns.
 */
public final class LoadInventoryDiffCommand extends ApiCommand implements InventoryDiffLoader {
    private final InventoryApi stocktakingService;
    private final Scheduler mainScheduler;
    private final ApiCommandProvider apiProvider;

    public LoadInventoryDiffCommand(InventoryApi stocktakingService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        super(apiProvider);
        Intrinsics.checkNotNullParameter(stocktakingService, "stocktakingService");
        Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
        Intrinsics.checkNotNullParameter(apiProvider, "apiProvider");
        this.stocktakingService = stocktakingService;
        this.mainScheduler = mainScheduler;
        this.apiProvider = apiProvider;
    }

    /**
     * The owning command is passed in explicitly because the helper is static. The returned Single
     * comes straight from the API.
     */
    private static final Single requestDiff(LoadInventoryDiffCommand command, RequestData it) {
        Intrinsics.checkNotNullParameter(command, "this$0");
        return command.stocktakingService.getInventoryDiff(it.getDate(), it.getWhId());
    }

    /**
     * The response's list is passed on as is. A null list fails the Single in mapItems' check.
     */
    private static final List extractItems(InventoryDiffResponse2 it) {
        return it.getItems();
    }

    /**
     * The ArrayList is presized with collectionSizeOrDefault: the list's own size when it is a
     * Collection, otherwise 10. Items are mapped one to one and keep their order. For example, 3
     * JSON items become 3 InventoryDiffItems in the same positions, and an empty list becomes an
     * empty list.
     */
    private static final List mapItems(List data) {
        Intrinsics.checkNotNullExpressionValue(data, "data");
        Iterable<Json2InventoryDiffItem> items = data;
        Collection result = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator it = items.iterator();
        while (it.hasNext()) {
            result.add(JsonMapper.instance.toInventoryDiffItem((Json2InventoryDiffItem) it.next()));
        }
        return (List) result;
    }

    /**
     * The list is ignored. Only a fixed success marker is logged.
     */
    private static final void logSuccess(List it) {
        Logger2.debug("LoadInventoryDiffAPI2Command:success");
    }

    private static final void logError(Throwable it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Logger2.error(Intrinsics.stringPlus("LoadInventoryDiffAPI2Command:error - ", ErrorFormatter.format(it)));
    }

    @Override
    protected ApiCommandProvider getApiProvider() {
        return this.apiProvider;
    }

    @Override
    public Single<List<InventoryDiffItem>> loadDiff(DateCalendar date, int warehouseId) {
        Intrinsics.checkNotNullParameter(date, "date");
        // RequestData is built eagerly, when loadDiff is called, on the caller's thread.
        // prepareRequest wraps the seed ahead of the API call. prepareCommonErrors comes after the
        // flatMap so it handles that call's failures, and the mapping runs only on a successful
        // response.
        Single<List<InventoryDiffItem>> observeOn = Single.just(new RequestData(date, warehouseId)).subscribeOn(Schedulers.io()).compose(prepareRequest()).flatMap(new Func1() {
            public final Object call(Object obj) {
                return LoadInventoryDiffCommand.requestDiff(LoadInventoryDiffCommand.this, (RequestData) obj);
            }
        }).compose(prepareCommonErrors()).map(new Func1() {
            public final Object call(Object obj) {
                return LoadInventoryDiffCommand.extractItems((InventoryDiffResponse2) obj);
            }
        }).map(new Func1() {
            public final Object call(Object obj) {
                return LoadInventoryDiffCommand.mapItems((List) obj);
            }
        }).doOnSuccess(new Action1() {
            public final void call(Object obj) {
                LoadInventoryDiffCommand.logSuccess((List) obj);
            }
        }).doOnError(new Action1() {
            public final void call(Object obj) {
                LoadInventoryDiffCommand.logError((Throwable) obj);
            }
        }).observeOn(this.mainScheduler);
        Intrinsics.checkNotNullExpressionValue(observeOn, "just(RequestData(date, w\u2026.observeOn(mainScheduler)");
        return observeOn;
    }

    /**
     * A value key of the formatted date text and the warehouse id. Its equality and hash use both
     * fields.
     */
    private static final class RequestData {
        /**
         * Shared by every instance. Each use locks on it, because a SimpleDateFormat must not
         * format on two threads at once.
         */
        private static final SimpleDateFormat DATE_FORMAT;
        private final String date;
        private final int whId;

        static {
            // Kotlin companion instance
            new Companion(null);
            // The fixed English locale keeps the zero-padded year-month-day output independent of
            // the device settings.
            DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        }

        public RequestData(String date, int whId) {
            Intrinsics.checkNotNullParameter(date, "date");
            this.date = date;
            this.whId = whId;
        }

        /**
         * The calendar is formatted before the string constructor runs, so the stored date is
         * never unformatted.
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
            // For a fixed date, changing the warehouse id by 1 changes the hash by 1.
            return date.hashCode() * 31 + whId;
        }

        @Override
        public String toString() {
            return "RequestData(date=" + date + ", whId=" + whId + ")";
        }

        /**
         * Has no members beyond constructors. The marker-taking constructor only forwards to the
         * private one.
         */
        public static final class Companion {
            private Companion() {}

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}
