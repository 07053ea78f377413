/*
 * Sends the current batch to the server and reports success as true. The login check runs first.
 * Then, on an IO thread, the batch is mapped to a request, passed through the base class's request
 * preparation, sent, and has common errors mapped. After the server accepts, the batch is stored
 * through the repository, and the result is delivered on the injected main scheduler.
 */
package app.batch2;

import android.app.Activity;

import androidx.annotation.NonNull;

import api.BatchApi;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.data.exceptions.AuthException;
import sk.seldanex.sklad.model.Batch;

import app.command.ActivityBatchRunner;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;

import app.batch3.BatchRepository;

import app.util2.ErrorFormatter;

import logging.Logger2;

import app.sync.mapper.JsonMapper;

public final class SendBatchCommand extends ApiCommand implements ActivityBatchRunner {

  @NonNull private final BatchRepository batchRepository;
  @NonNull private final Scheduler mainScheduler;
  @NonNull private final BatchApi batchService;
  @NonNull private final ApiCommandProvider apiProvider;

  public SendBatchCommand(@NonNull BatchRepository batchRepository,
                          @NonNull Scheduler mainScheduler,
                          @NonNull BatchApi batchApi,
                          @NonNull ApiCommandProvider apiProvider) {
    super(apiProvider);
    this.batchRepository = batchRepository;
    this.mainScheduler = mainScheduler;
    this.batchService = batchApi;
    this.apiProvider = apiProvider;
  }

  /**
   * Returns the same provider passed to the superclass, so the base class's prepareRequest and
   * prepareCommonErrors and this class share one session.
   */
  @NonNull
  @Override
  protected final ApiCommandProvider getApiProvider() {
    return apiProvider;
  }

  @Override
  public final Single<Boolean> runWithBatch(@NonNull Activity activity, @NonNull BatchSubject batchSubject) {
    // When not logged in, no request is built and the Single fails at once with AuthException.
    return getApiProvider().getSession().isLoggedIn()
        ? sendBatch(batchSubject)
        : Single.error(new AuthException("Not logged in"));
  }

  private Single<Boolean> sendBatch(@NonNull BatchSubject batchSubject) {
    // subscribeOn moves the mapping, request and repository write off the caller's thread.
    return Single.just(batchSubject)
        .subscribeOn(Schedulers.io())
        .map(batchSubject2 -> JsonMapper.instance.toBatchRequest(batchSubject2, "2.0.102"))
        .compose(prepareRequest())
        .flatMap(v1request -> batchService.createBatch(v1request))
        .compose(prepareCommonErrors())
        .doOnSuccess(v1ResponseServer -> {
          Batch batch = batchSubject.getBatch();
          // Runs only after prepareCommonErrors lets the response through. The response body
          // itself is not used, only the local batch object is stored.
          batchRepository.insertBatches(3, batch);
        })
        .map(result -> Boolean.TRUE)
        .doOnSuccess(in -> Logger2.info("SendBatchAPI2Command:success"))
        .doOnError(it -> Logger2.error("SendBatchAPI2Command:error - " + ErrorFormatter.format(it)))
        .observeOn(mainScheduler);
  }
}
