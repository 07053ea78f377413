/*
 * Runs the inherited updateVersion request on the IO scheduler, reduces its ServerFeatures result
 * to true and delivers that on the injected main scheduler. Success and failure are only logged
 * here; a failure still reaches the subscriber as an error, not as false. getApiProvider hands the
 * injected provider to the AbstractErpSession base, which also receives it in its constructor.
 */
package app.command;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.model.ServerFeatures;

import logging.Logger2;

import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;

import kotlin.jvm.internal.Intrinsics;

import app.util2.ErrorFormatter;

public final class UpdateErpVersionCommand extends AbstractErpSession implements BooleanTaskRunner {

    private final ErpApiCommandProvider erpApiProvider;
    private final Scheduler mainScheduler;

    public UpdateErpVersionCommand(
        Scheduler mainScheduler,
        ErpApiCommandProvider erpApiProvider
    ) {
        super(erpApiProvider);
        Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
        Intrinsics.checkNotNullParameter(erpApiProvider, "erpApiProvider");

        this.mainScheduler = mainScheduler;
        this.erpApiProvider = erpApiProvider;
    }

    @Override
    protected ErpApiCommandProvider getApiProvider() {
        return erpApiProvider;
    }

    @Override
    public Single<Boolean> execute() {
        // Order matters: subscribeOn moves the request to the IO pool, the log callbacks and the
        // mapping run there, and only observeOn switches delivery to mainScheduler.
        return updateVersion()
            .subscribeOn(Schedulers.io())
            .doOnSuccess(UpdateErpVersionCommand::onUpdateSuccess)
            .doOnError(UpdateErpVersionCommand::onUpdateError)
            .map(UpdateErpVersionCommand::mapToTrue)
            .observeOn(mainScheduler);
    }

    private static void onUpdateSuccess(ServerFeatures it) {
        Logger2.debug("UpdateVersionERPCommand:success");
    }

    private static void onUpdateError(Throwable it) {
        Logger2.error(Intrinsics.stringPlus("UpdateVersionERPCommand:error - ", ErrorFormatter.describe(it)));
    }

    private static Boolean mapToTrue(ServerFeatures it) {
        return true;
    }

}
