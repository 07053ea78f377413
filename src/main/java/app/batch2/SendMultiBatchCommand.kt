/*
 * Sends a list of batches to the ERP in one multi-batch request and records them in the repository
 * on success. The session is checked first, and the call fails with AuthException when no one is
 * logged in. Otherwise the request is built from the batches and the device id, passed through the
 * session's request and error transformers, and sent on the IO scheduler. The result is delivered
 * on mainScheduler as true.
 */
package app.batch2

import app.api.errors.AbstractErpSession
import app.api.errors.ErpApiCommandProvider
import app.batch3.BatchRepository
import app.command.BatchSubmitter
import app.sync.mapper.BatchMapper
import app.util2.ErrorFormatter
import app.services.BatchService
import rx.Scheduler
import rx.Single
import rx.schedulers.Schedulers
import rx.subjects.BatchSubject
import sk.seldanex.sklad.data.exceptions.AuthException
import sk.seldanex.sklad.data.json.JsonMultiBatchRequest
import logging.Logger2

class SendMultiBatchCommand(
    private val batchService: BatchService,
    private val batchRepository: BatchRepository,
    private val mainScheduler: Scheduler,
    override val apiProvider: ErpApiCommandProvider,
) : AbstractErpSession(apiProvider), BatchSubmitter {

    override fun submitBatches(batches: List<BatchSubject>): Single<Boolean> {
        // Wrapping the list in Single.just moves the login check into flatMap, so it runs on each
        // subscription rather than when submitBatches is called.
        return Single.just(batches)
                .flatMap { sendIfLoggedIn(it) }
    }

    private fun sendIfLoggedIn(batches: List<BatchSubject>): Single<Boolean> {
        return if (apiProvider.session.isLoggedIn) {
            sendMultiBatch(batches)
        } else {
            Single.error(AuthException("Not logged in"))
        }
    }

    private fun createRequest3(batches: List<BatchSubject>): JsonMultiBatchRequest {
        return BatchMapper.instance.toMultiBatchRequest(
                batches,
                apiProvider.securityManager.deviceId,
                "2.0.102"
        );
    }

    private fun sendMultiBatch(batches: List<BatchSubject>): Single<Boolean> {
        // createRequest3 runs as soon as sendMultiBatch is called, on the calling thread, and only
        // the steps after it move to Schedulers.io().
        return Single.just(createRequest3(batches))
                .subscribeOn(Schedulers.io())
                .compose(prepareRequest())
                .flatMap { sendRequest(it) }
                .compose(prepareCommonErrors<Void>())
                .doOnSuccess { markBatchesSent(batches, it) }
                .doOnSuccess { markAllBatchesSent(batches, it) }
                .map { toTrueResult(it) }
                .doOnSuccess { logSuccess(it) }
                .doOnError { logError(it) }
                .observeOn(mainScheduler)
    }

    private fun markAllBatchesSent(batches: List<BatchSubject>, status: Void?) {
        batchRepository.insertBatches(3, *batches.map { it.batch }.toTypedArray())
    }

    private fun markBatchesSent(batches: List<BatchSubject>, status: Void?) {
        for (b in batches) {
            batchRepository.insertBatches(3, b.batch)
        }
    }

    private fun logSuccess(aBoolean: Boolean) {
        Logger2.info("SendMultiBatch:ERP:success")
    }

    private fun logError(throwable: Throwable) {
        Logger2.error("SendMultiBatch:ERP:error - " + ErrorFormatter.format(throwable))
    }

    private fun toTrueResult(status: Void?): Boolean {
        return true
    }

    private fun sendRequest(request: JsonMultiBatchRequest): Single<Void> {
        return batchService.sendBatches(request)
    }
}
