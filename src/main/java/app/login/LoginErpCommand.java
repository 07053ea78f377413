/*
 * Logs in through the AbstractErpSession base and then loads the warehouse places before reporting
 * the user as logged in. The places list is reduced to Unit and swapped back for the user, so the
 * Single succeeds only after both steps succeed. An error in either step reaches the error log and
 * the subscriber. Work starts on the io scheduler and results are delivered on the injected main
 * scheduler.
 */
package app.login;

import app.account.UserAccount;
import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;
import app.command.ErpLoginApi;
import app.command.PlaceRepository;
import logging.Logger2;
import app.util2.ErrorFormatter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

public final class LoginErpCommand extends AbstractErpSession implements ErpLoginApi {
    private final Scheduler mainScheduler;
    private final PlaceRepository warehousePlacesCommand;
    private final ErpApiCommandProvider erpApiProvider2;

    /**
     * Chains the places load after login. The user passed in is what the returned Single emits
     * once the load succeeds.
     */
    private static Single<UserAccount> mapToLogin(LoginErpCommand command, UserAccount user) {
        return command.fetchWarehousePlaces().map(unit -> returnLogin(user, unit));
    }

    private static UserAccount returnLogin(UserAccount user, Unit unit) {
        return user;
    }

    private static void logSuccess(UserAccount user) {
        Logger2.debug("LoginERPCommand:login:success");
    }

    private static void logError(Throwable it) {
        Logger2.error(Intrinsics.stringPlus("LoginERPCommand:login:error - ", ErrorFormatter.describe(it)));
    }

    public LoginErpCommand(Scheduler mainScheduler, PlaceRepository warehousePlacesCommand, ErpApiCommandProvider erpApiProvider) {
        // This provider is kept both in the base class and in erpApiProvider2, which
        // getApiProvider returns.
        super(erpApiProvider);
        this.mainScheduler = mainScheduler;
        this.warehousePlacesCommand = warehousePlacesCommand;
        this.erpApiProvider2 = erpApiProvider;
    }

    private final Single<Unit> fetchWarehousePlaces() {
        // The list contents are dropped. Only completion, or failure, of the load matters to
        // login.
        return this.warehousePlacesCommand.loadWarehousePlaces().map(list -> toUnit(list));
    }

    private static final Unit toUnit(List list) {
        return Unit.INSTANCE;
    }

    @Override
    protected ErpApiCommandProvider getApiProvider() {
        return this.erpApiProvider2;
    }

    @Override
    public Single<UserAccount> login(String username, String password, boolean rememberMe) {
        final LoginErpCommand self = this;
        // Unlike LoginApi2Command, there is no handleLoginResult step. The places load follows
        // directly after common error preparation, and a failed load also fails the login.
        Single single = loginInternal(username, password, rememberMe)
                .subscribeOn(Schedulers.io())
                .compose(prepareCommonErrors())
                .flatMap(user -> LoginErpCommand.mapToLogin(self, user))
                .doOnSuccess(user -> logSuccess(user))
                .doOnError(e -> logError(e))
                .observeOn(this.mainScheduler);
        return single;
    }
}
