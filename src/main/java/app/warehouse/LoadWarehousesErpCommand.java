/*
 * Refreshes the warehouse list after logging in to the ERP again with the stored credentials of
 * the current user. execute emits on an io thread into loadWarehouses, which checks the session,
 * reads the user and password, and then calls loginInternal. When login emits an account,
 * fetchWarehouses reads the warehouses from the repository and records the sync time for that
 * account. Errors from any step are logged and, like the result, delivered on mainScheduler.
 */
package app.warehouse;

import app.account.UserAccount;

import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;

import app.command.WarehouseListLoader;

import app.date.DateTimeCalendar;

import java.util.List;

import kotlin.Unit;

import logging.Logger2;

import repository.WarehouseRepository;

import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.exceptions.AuthException;
import sk.seldanex.sklad.model.Warehouse;

import app.util2.ErrorFormatter;

public final class LoadWarehousesErpCommand extends AbstractErpSession implements WarehouseListLoader {
    /**
     * Reads the repository before saving the sync time, so if getWarehouses throws, no new sync
     * time is saved.
     */
    private static final List fetchWarehouses(LoadWarehousesErpCommand command, UserAccount it) {
        List warehouses = command.warehouseRepository.getWarehouses();
        // The load time, against which the server's warehouse changes are checked.
        command.getApiProvider().getSecurityManager().saveLastWarehouseSync(it, DateTimeCalendar.newInstance());
        return warehouses;
    }

    private final WarehouseRepository warehouseRepository;
    private final Scheduler mainScheduler;
    private final ErpApiCommandProvider erpApiProvider;

    public LoadWarehousesErpCommand(WarehouseRepository warehouseRepository, Scheduler mainScheduler, ErpApiCommandProvider erpApiProvider) {
        super(erpApiProvider);
        this.warehouseRepository = warehouseRepository;
        this.mainScheduler = mainScheduler;
        this.erpApiProvider = erpApiProvider;
    }

    private static final void logLoadSuccess(List it) {
        Logger2.debug("LoadWarehousesERPCommand:load:success " + it.size() + " items");
    }

    /**
     * Logs the error as text produced by ErrorFormatter instead of passing the Throwable to the
     * logger.
     */
    private static final void logLoadError(Throwable it) {
        Logger2.error("LoadWarehousesERPCommand:load:error - " + ErrorFormatter.format(it));
    }

    @Override
    public Single<List<Warehouse>> execute() {
        // observeOn(io) moves the Unit emission onto an io thread, and with it the loadWarehouses
        // call and its session checks.
        return Single.just(Unit.INSTANCE).observeOn(Schedulers.io()).flatMap(new Func1() {
            @Override
            public final Single call(Object it) {
                return LoadWarehousesErpCommand.loadWarehouses(LoadWarehousesErpCommand.this, (Unit) it);
            }
        }).doOnSuccess(new Action1() {
            @Override
            public final void call(Object p0) {
                LoadWarehousesErpCommand.logLoadSuccess((List) p0);
            }
        }).doOnError(new Action1() {
            @Override
            public final void call(Object p0) {
                LoadWarehousesErpCommand.logLoadError((Throwable) p0);
            }
        }).observeOn(this.mainScheduler);
    }

    /**
     * The three checks run in order: a session that is not logged in gives AuthException, and a
     * missing user or a missing saved password gives IllegalArgumentException. Because this runs
     * inside flatMap, these exceptions become the Single's error and are logged by doOnError
     * instead of escaping execute.
     */
    private static final Single loadWarehouses(final LoadWarehousesErpCommand command, Unit it) {
        try {
            if (!command.getApiProvider().getSession().isLoggedIn()) {
                throw new AuthException("Not logged in");
            }
            UserAccount userAccount = command.getApiProvider().getSession().getUser();
            if (userAccount == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            String password = command.getApiProvider().getSecurityManager().getPassword(userAccount);
            if (password == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            // Warehouses are fetched only after login succeeds, and their load time is recorded for
            // the emitted account.
            return command.loginInternal(userAccount.getUserId().getUsername(), password, false).compose(command.prepareCommonErrors()).map(new Func1() {
                @Override
                public final List call(Object account) {
                    return LoadWarehousesErpCommand.fetchWarehouses(command, (UserAccount) account);
                }
            });
        } catch (Throwable e) {
            // Whatever was caught is rethrown unchanged. sneakyThrow returns a type only so that
            // this statement can be written as a throw.
            throw sneakyThrow(e);
        }
    }

    @Override
    protected ErpApiCommandProvider getApiProvider() {
        return this.erpApiProvider;
    }

    // Rethrows any exception unchanged, also checked ones, from inside an Rx callback.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so no cast happens at run time and the original throwable
        // propagates as it is.
        throw (T) thrown;
    }
}
