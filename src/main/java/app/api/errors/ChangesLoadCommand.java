/*
 * Runs a changes check against the server and turns the response into two pending-update flags in
 * AppPreferences, one for products and one for warehouses. When the changes preference is off,
 * execute returns an already-complete Completable. Otherwise it builds a Single that starts on the
 * IO scheduler, passes through the inherited prepareRequest and prepareCommonErrors steps, fetches
 * changes, sets the flags on success and logs the outcome. Completion or error is then delivered
 * on the main scheduler. Each flag compares an agenda's last server change with the cached user's
 * last local sync.
 */
package app.api.errors;

import app.account.UserAccount;

import api.ChangesApi;

import app.command.CompletableOperation;

import app.date.DateTimeCalendar;

import java.util.GregorianCalendar;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import app.sync.mapper.JsonMapper;

import rx.Completable;
import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

import app.settings2.AppPreferences;

import sk.seldanex.sklad.model.Changes;
import sk.seldanex.sklad.network.v2.response.ChangesResponse2;

import app.util2.ErrorFormatter;

public final class ChangesLoadCommand extends ApiCommand implements CompletableOperation {
    /**
     * Returned by getApiProvider and also handed to the superclass constructor.
     */
    private final ApiCommandProvider apiProvider;
    private final ChangesApi changesService;
    private final Scheduler mainScheduler;
    private final AppPreferences preferences;

    public ChangesLoadCommand(ChangesApi changesService, Scheduler mainScheduler, AppPreferences preferences, ApiCommandProvider apiProvider) {
        super(apiProvider);
        Intrinsics.checkNotNullParameter(changesService, "changesService");
        Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Intrinsics.checkNotNullParameter(apiProvider, "apiProvider");
        this.changesService = changesService;
        this.mainScheduler = mainScheduler;
        this.preferences = preferences;
        this.apiProvider = apiProvider;
    }

    /**
     * Static helper that takes the command explicitly; it ignores the Unit seed and issues the
     * getChanges call.
     */
    private static final Single fetchChanges(ChangesLoadCommand changesLoadCommand, Unit unit) {
        Intrinsics.checkNotNullParameter(changesLoadCommand, "this$0");
        return changesLoadCommand.changesService.getChanges();
    }

    // Flags products and warehouses for reload when the server reports a change newer than the local data.
    private static final void updateCacheFlags(ChangesLoadCommand changesLoadCommand, ChangesResponse2 response) {
        Intrinsics.checkNotNullParameter(changesLoadCommand, "this$0");
        // Only the first entry for each agenda is used; later duplicates for the same agenda are
        // ignored.
        Iterable<Changes.DataChange> changes = JsonMapper.INSTANCE.toChanges(response.getData()).getChanges();
        Changes.DataChange productsChange = null;
        for (Changes.DataChange change : changes) {
            if (change.getAgenda() == Changes.DataAgenda.PRODUCTS) {
                productsChange = change;
                break;
            }
        }
        Changes.DataChange warehousesChange = null;
        for (Changes.DataChange change : changes) {
            if (change.getAgenda() == Changes.DataAgenda.WAREHOUSES) {
                warehousesChange = change;
                break;
            }
        }
        // Without a cached user neither flag is written, so earlier values stay as they were.
        UserAccount cachedUser = changesLoadCommand.getApiProvider().getSession().getUser();
        if (cachedUser != null) {
            DateTimeCalendar productsCalendar = changesLoadCommand.getApiProvider().getSecurityManager().getLastProductsSync(cachedUser);
            AppPreferences.PreferenceLiveData productsFlag;
            Boolean productsValue;
            if (productsCalendar != null) {
                GregorianCalendar lastChange;
                // The flag becomes true only when the server's last change is strictly after the
                // local sync. Example: a sync at 10:00 and a change at 10:05 give true. A change
                // at exactly 10:00, a missing products entry or a null change time all give false.
                if (productsChange != null && (lastChange = productsChange.getLastChange()) != null && lastChange.after(productsCalendar)) {
                    Logger2.debug("LoadChanges:API2:products:updateRequired");
                    productsFlag = changesLoadCommand.preferences.getPendingProductsUpdate();
                    productsValue = Boolean.TRUE;
                } else {
                    Logger2.debug("LoadChanges:API2:products:updateCleared");
                    productsFlag = changesLoadCommand.preferences.getPendingProductsUpdate();
                    productsValue = Boolean.FALSE;
                }
            } else {
                // With no recorded products sync the flag is set true, whatever the server
                // reports.
                Logger2.debug("LoadChanges:API2:products:updateRequired");
                productsFlag = changesLoadCommand.preferences.getPendingProductsUpdate();
                productsValue = Boolean.TRUE;
            }
            // The flag is written on every run that has a user, so a false here clears an earlier
            // pending update.
            productsFlag.set(productsValue);
            // Warehouses read getLastWarehouseSync where products read getLastProductsSync. The
            // decision rules are otherwise the same.
            DateTimeCalendar warehousesCalendar = changesLoadCommand.getApiProvider().getSecurityManager().getLastWarehouseSync(cachedUser);
            AppPreferences.PreferenceLiveData warehousesFlag;
            Boolean warehousesValue;
            if (warehousesCalendar != null) {
                GregorianCalendar lastChange;
                if (warehousesChange != null && (lastChange = warehousesChange.getLastChange()) != null && lastChange.after(warehousesCalendar)) {
                    Logger2.debug("LoadChanges:API2:warehouses:updateRequired");
                    warehousesFlag = changesLoadCommand.preferences.getPendingWarehousesUpdate();
                    warehousesValue = Boolean.TRUE;
                } else {
                    Logger2.debug("LoadChanges:API2:warehouses:updateCleared");
                    warehousesFlag = changesLoadCommand.preferences.getPendingWarehousesUpdate();
                    warehousesValue = Boolean.FALSE;
                }
            } else {
                Logger2.debug("LoadChanges:API2:warehouses:updateRequired");
                warehousesFlag = changesLoadCommand.preferences.getPendingWarehousesUpdate();
                warehousesValue = Boolean.TRUE;
            }
            warehousesFlag.set(warehousesValue);
        }
    }

    private static final void logSuccess() {
        Logger2.debug("LoadChanges:API2:complete");
    }

    private static final void logFailure(Throwable th) {
        // Only formats and logs the error; it still reaches the subscriber, because doOnError does
        // not consume it.
        Intrinsics.checkNotNullExpressionValue(th, "it");
        Logger2.error("LoadChanges:API2:error - " + ErrorFormatter.format(th));
    }

    private final Single<ChangesResponse2> applyChangesHandling(Single<ChangesResponse2> single) {
        // doOnSuccess runs the flag update as a side effect; the response passes on unchanged and
        // is later dropped by toCompletable.
        Single<ChangesResponse2> doOnSuccess = single.doOnSuccess(response -> updateCacheFlags(this, response));
        Intrinsics.checkNotNullExpressionValue(doOnSuccess, "doOnSuccess { response -\u2026              }\n        }");
        return doOnSuccess;
    }

    @Override
    protected ApiCommandProvider getApiProvider() {
        return this.apiProvider;
    }

    @Override
    public Completable execute() {
        Completable completable;
        // str is only the description reported if the null check below fails; it is reassigned to
        // match whichever branch built the Completable.
        String str = "{\n            Completable.complete()\n        }";
        if (this.preferences.getChangesEnabled().get().booleanValue()) {
            // subscribeOn puts the work on the IO pool. prepareRequest is composed before the
            // fetch and prepareCommonErrors after it, so the latter wraps both the request
            // preparation and the fetch.
            Single single = Single.just(Unit.INSTANCE).subscribeOn(Schedulers.io()).compose(prepareRequest()).flatMap(unit -> fetchChanges(this, unit)).compose(prepareCommonErrors());
            Intrinsics.checkNotNullExpressionValue(single, "just(Unit)\n             \u2026se(prepareCommonErrors())");
            // Flag updates and logging run before the hop, so only the terminal event is moved to
            // mainScheduler.
            completable = applyChangesHandling(single).toCompletable().doOnCompleted(() -> logSuccess()).doOnError(throwable -> logFailure(throwable)).observeOn(this.mainScheduler);
            str = "{\n            Single.jus…(mainScheduler)\n        }";
        } else {
            // With the feature off, no request is made and both flags keep their current values.
            completable = Completable.complete();
        }
        Intrinsics.checkNotNullExpressionValue(completable, str);
        return completable;
    }
}
