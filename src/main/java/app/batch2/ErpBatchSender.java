/*
 * Sends a batch subject to the ERP service when the session is logged in, and records the batch
 * locally once the send succeeds. runWithBatch checks the login state and then calls
 * sendBatchToErp. That method maps the subject to a JSON request on the IO scheduler and passes it
 * through the inherited prepareRequest and prepareCommonErrors transformers. It then emits true on
 * mainScheduler.
 */
package app.batch2;

import android.app.Activity;

import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;
import app.batch3.BatchRepository;
import app.command.ActivityBatchRunner;
import app.functions.constant.NullChecks;
import app.services.BatchService;
import logging.Logger2;
import app.sync.mapper.BatchMapper;
import app.util2.ErrorFormatter;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.data.exceptions.AuthException;
import sk.seldanex.sklad.data.json.JsonBatchRequest;

public final class ErpBatchSender extends AbstractErpSession implements ActivityBatchRunner {

    private final BatchService batchService;
    private final BatchRepository batchRepository;
    private final Scheduler mainScheduler;
    private final ErpApiCommandProvider erpApiProvider12;

    public ErpBatchSender(BatchService batchService, BatchRepository batchRepository, Scheduler mainScheduler, ErpApiCommandProvider erpApiProvider) {
        super(erpApiProvider);
        this.batchService = NullChecks.requireNonNull(batchService, "batchService");
        this.batchRepository = NullChecks.requireNonNull(batchRepository, "batchRepository");
        this.mainScheduler = NullChecks.requireNonNull(mainScheduler, "mainScheduler");
        this.erpApiProvider12 = NullChecks.requireNonNull(erpApiProvider, "erpApiProvider");
    }

    private Single<Boolean> sendBatchToErp(BatchSubject subject) {
        // Mapping, sending and the local insert run before observeOn, so they are not moved to
        // mainScheduler; only the final emission is. The request carries the device id from the
        // security manager and a fixed string literal.
        return Single.just(subject).subscribeOn(Schedulers.io()).map((BatchSubject it) -> BatchMapper.instance.toBatchRequest(it, getApiProvider().getSecurityManager().getDeviceId(), "2.0.102")).compose(prepareRequest()).flatMap((JsonBatchRequest it) -> {
            return batchService.sendBatch(it);
        }).compose(prepareCommonErrors()).doOnSuccess((Void ignored) -> {
            // Runs only after the send and the common error handling have succeeded, so a failed
            // send leaves the repository unchanged.
            batchRepository.insertBatches(3, subject.getBatch());
        }).map(_it -> true).doOnSuccess(it -> Logger2.debug("SendBatch:ERP:success")).doOnError(it -> Logger2.error("SendBatch:ERP:error - " + ErrorFormatter.serialize(it))).observeOn(mainScheduler);
    }

    @Override protected ErpApiCommandProvider getApiProvider() {
        return erpApiProvider12;
    }

    @Override public Single<Boolean> runWithBatch(Activity activity, BatchSubject batchSubject) {
        NullChecks.requireNonNull(activity, "activity");
        // The login check sits inside flatMap, so it is evaluated when the Single is subscribed,
        // not when runWithBatch is called. A logged-out session yields an AuthException error. The
        // activity is only null-checked.
        return Single.just(batchSubject).flatMap((BatchSubject it) -> getApiProvider().getSession().isLoggedIn() ? sendBatchToErp(it) : Single.<Boolean>error(new AuthException("Not logged in")));
    }
}
