/*
 * Performs a login through the ApiCommand base and returns the resulting UserAccount as an Rx
 * Single. The request runs on the io scheduler. Errors are first turned into common forms, then
 * the result is handled, then success or failure is logged. Only after that does delivery move to
 * the injected main scheduler.
 */
package app.login;

import app.account.UserAccount;
import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import app.command.ErpLoginApi;
import logging.Logger2;
import app.util2.ErrorFormatter;

import kotlin.jvm.internal.Intrinsics;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

public final class LoginApi2Command extends ApiCommand implements ErpLoginApi {
    private final Scheduler mainScheduler;
    private final ApiCommandProvider apiProvider;

    private static void logSuccess(UserAccount user) {
        // The user is not logged, only a fixed success marker.
        Logger2.debug("LoginAPI2Command:login:success");
    }

    private static void logError(Throwable it) {
        Logger2.error(Intrinsics.stringPlus("LoginAPI2Command:login:error - ", ErrorFormatter.describe(it)));
    }

    public LoginApi2Command(Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        // The same provider goes to the base class and to a field, so getApiProvider returns
        // exactly what the base was built with.
        super(apiProvider);
        this.mainScheduler = mainScheduler;
        this.apiProvider = apiProvider;
    }

    @Override
    protected ApiCommandProvider getApiProvider() {
        return this.apiProvider;
    }

    @Override
    public Single<UserAccount> login(String username, String password, boolean rememberMe) {
        // doOnSuccess and doOnError sit before observeOn, so logging happens before the switch to
        // mainScheduler. The two compose steps run in order, error preparation first and then
        // result handling.
        Single single = loginInternal(username, password, rememberMe)
                .subscribeOn(Schedulers.io())
                .compose(prepareCommonErrors())
                .compose(handleLoginResult())
                .doOnSuccess(user -> logSuccess(user))
                .doOnError(e -> logError(e))
                .observeOn(this.mainScheduler);
        return single;
    }
}
