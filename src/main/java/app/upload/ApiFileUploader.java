/*
 * Uploads a local file, found by the path part of a Uri, to LogApi as an application/octet-stream
 * body. importFile sends it through uploadDbLogs and logs under the sendBackup tags. exportFile
 * sends it through uploadZipLogs and logs under the sendLog tags. Both go through uploadFile,
 * which sends on the io scheduler, applies the transformer from ApiCommand's prepareCommonErrors
 * and turns any response into true. The result is then delivered on mainScheduler.
 */
package app.upload;

import android.net.Uri;

import api.LogApi;

import java.io.File;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;

import app.command.UriImporter;

import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ApiFileUploader extends ApiCommand implements UriImporter {
   private final LogApi analyticsService;
   private final Scheduler mainScheduler;
   private final ApiCommandProvider apiProvider;

   public ApiFileUploader(LogApi analyticsService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
      super(apiProvider);
      Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
      Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
      Intrinsics.checkNotNullParameter(apiProvider, "apiProvider");
      this.analyticsService = analyticsService;
      this.mainScheduler = mainScheduler;
      this.apiProvider = apiProvider;
   }

   /**
    * The returned Single emits true on any response or fails; it never emits false. A Uri with no
    * path throws NullPointerException here, while the upload is being built and not when it is
    * subscribed.
    */
   private final Single<Boolean> uploadFile(Uri fileUri, final Function1<? super RequestBody, ? extends Single<Object>> sendAction) {
      MediaType mediaType = MediaType.parse("application/octet-stream");
      String path = fileUri.getPath();
      Intrinsics.checkNotNull(path);
      // The body refers to the file but does not read it here; a missing or unreadable file only
      // fails once the request is written.
      final RequestBody requestFile = RequestBody.create(mediaType, new File(path));
      // subscribeOn puts the send call below on an io thread, so the request does not start on the
      // calling thread.
      Single upload = Single.just(requestFile).subscribeOn(Schedulers.io());
      Func1 sendRequest = new Func1<RequestBody, Single<Object>>() {
         @Override
         public Single<Object> call(RequestBody req) {
            Intrinsics.checkNotNullExpressionValue(requestFile, "requestFile");
            // Sends the body captured above; the emitted req is that same object.
            return sendAction.invoke(requestFile);
         }
      };
      // The prepareCommonErrors transformer is applied before the map, so it works on the raw
      // response stream rather than on the final true.
      Single result = upload.flatMap(sendRequest).compose(this.prepareCommonErrors()).map(new Func1<Object, Boolean>() {
         @Override
         public Boolean call(Object it) {
            return Boolean.TRUE;
         }
      });
      Intrinsics.checkNotNullExpressionValue(result, "just(requestFile)\n      \u2026            .map { true }");
      return result;
   }

   private final void onLogError(Throwable it) {
      Logger2.error(it, "API2:sendLog:error");
   }

   private final void onLogSuccess(Object it) {
      Logger2.debug("API2:sendLog:success");
   }

   /**
    * ApiCommand reaches its provider through this override, which returns the same instance handed
    * to super in the constructor.
    */
   @Override
   protected ApiCommandProvider getApiProvider() {
      return this.apiProvider;
   }

   @Override
   public Single<Boolean> importFile(Uri fileUri) {
      Intrinsics.checkNotNullParameter(fileUri, "fileUri");
      Single result = this.uploadFile(fileUri, new Function1<RequestBody, Single<Object>>() {
         @Override
         public final Single<Object> invoke(RequestBody req) {
            Intrinsics.checkNotNullParameter(req, "req");
            return ApiFileUploader.this.analyticsService.uploadDbLogs(req);
         }
      });
      Action1 action = new Action1() {
         @Override
         public final void call(Object it) {
            ApiFileUploader.this.onBackupSuccess(it);
         }
      };
      // The log callbacks are attached before observeOn, so they run on the worker thread before
      // the result moves to mainScheduler.
      result = result.doOnSuccess(action);
      action = new Action1() {
         @Override
         public final void call(Object it) {
            ApiFileUploader.this.onBackupError((Throwable) it);
         }
      };
      result = result.doOnError(action);
      Single observed = result.observeOn(this.mainScheduler);
      Intrinsics.checkNotNullExpressionValue(observed, "override fun sendBackup(\u2026veOn(mainScheduler)\n    }");
      return observed;
   }

   @Override
   public Single<Boolean> exportFile(Uri fileUri) {
      Intrinsics.checkNotNullParameter(fileUri, "fileUri");
      Single result = this.uploadFile(fileUri, new Function1<RequestBody, Single<Object>>() {
         @Override
         public final Single<Object> invoke(RequestBody req) {
            Intrinsics.checkNotNullParameter(req, "req");
            return ApiFileUploader.this.analyticsService.uploadZipLogs(req);
         }
      });
      Action1 action = new Action1() {
         @Override
         public final void call(Object it) {
            ApiFileUploader.this.onLogSuccess(it);
         }
      };
      // Same order as in importFile: logging happens before the switch to mainScheduler; only the
      // endpoint and the log tags differ.
      result = result.doOnSuccess(action);
      action = new Action1() {
         @Override
         public final void call(Object it) {
            ApiFileUploader.this.onLogError((Throwable) it);
         }
      };
      result = result.doOnError(action);
      Single observed = result.observeOn(this.mainScheduler);
      Intrinsics.checkNotNullExpressionValue(observed, "override fun sendLog(fil\u2026veOn(mainScheduler)\n    }");
      return observed;
   }

   private final void onBackupError(Throwable it) {
      Logger2.error(it, "API2:sendBackup:error");
   }

   private final void onBackupSuccess(Object it) {
      Logger2.debug("API2:sendBackup:success");
   }
}
