/*
 * Uploads a local file, found by the path part of a Uri, through AnalyticsService as an
 * application/octet-stream body, as an AbstractErpSession. importFile sends it through
 * uploadBackup and exportFile through uploadLog; each logs success or failure under its own ERP
 * tag. Both share uploadFile: the send runs on the io scheduler and errors pass through the
 * transformer from the base class's prepareCommonErrors. Any completed response becomes true,
 * delivered on mainScheduler.
 */
package app.upload;

import android.net.Uri;

import app.services.AnalyticsService;

import java.io.File;

import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;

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

public final class ErpFileUploader extends AbstractErpSession implements UriImporter {
   private final AnalyticsService analyticsService;
   private final Scheduler mainScheduler;
   private final ErpApiCommandProvider erpApiProvider;

   public ErpFileUploader(AnalyticsService analyticsService, Scheduler mainScheduler, ErpApiCommandProvider erpApiProvider) {
      super(erpApiProvider);
      Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
      Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
      Intrinsics.checkNotNullParameter(erpApiProvider, "erpApiProvider");
      this.analyticsService = analyticsService;
      this.mainScheduler = mainScheduler;
      this.erpApiProvider = erpApiProvider;
   }

   /**
    * The send endpoints return Single<Void>, whose success value carries no data, so the map below
    * only marks completion. A Uri without a path fails with NullPointerException while the upload
    * is built, before any subscription.
    */
   private final Single<Boolean> uploadFile(Uri fileUri, final Function1<? super RequestBody, ? extends Single<Void>> sendAction) {
      MediaType mediaType = MediaType.parse("application/octet-stream");
      String path = fileUri.getPath();
      Intrinsics.checkNotNull(path);
      // Only refers to the file; its bytes are read when the request body is written, so a missing
      // file shows up as an error of the returned Single.
      final RequestBody requestFile = RequestBody.create(mediaType, new File(path));
      // subscribeOn moves the send call onto an io thread, away from the caller.
      Single upload = Single.just(requestFile).subscribeOn(Schedulers.io());
      Func1 sendRequest = new Func1<RequestBody, Single<Void>>() {
         @Override
         public Single<Void> call(RequestBody req) {
            Intrinsics.checkNotNullExpressionValue(requestFile, "requestFile");
            return sendAction.invoke(requestFile);
         }
      };
      // The prepareCommonErrors transformer is applied before mapping; on success the Single emits
      // true, never false.
      Single result = upload.flatMap(sendRequest).compose(this.prepareCommonErrors()).map(new Func1<Void, Boolean>() {
         @Override
         public Boolean call(Void it) {
            return Boolean.TRUE;
         }
      });
      Intrinsics.checkNotNullExpressionValue(result, "just(requestFile)\n      \u2026            .map { true }");
      return result;
   }

   private final void onLogError(Throwable it) {
      Logger2.error(it, "ERP:sendLog:error");
   }

   private final void onLogSuccess(Object it) {
      Logger2.debug("ERP:sendLog:success");
   }

   /**
    * The base class reaches the ERP command provider through this override, which returns the same
    * instance passed to super.
    */
   @Override
   protected ErpApiCommandProvider getApiProvider() {
      return this.erpApiProvider;
   }

   @Override
   public Single<Boolean> importFile(Uri fileUri) {
      Intrinsics.checkNotNullParameter(fileUri, "fileUri");
      Single result = this.uploadFile(fileUri, new Function1<RequestBody, Single<Void>>() {
         @Override
         public final Single<Void> invoke(RequestBody req) {
            Intrinsics.checkNotNullParameter(req, "req");
            return ErpFileUploader.this.analyticsService.uploadBackup(req);
         }
      });
      Action1 action = new Action1() {
         @Override
         public final void call(Object it) {
            ErpFileUploader.this.onBackupSuccess(it);
         }
      };
      // Logging is attached before observeOn, so it runs on the worker thread and finishes before
      // the result is handed to mainScheduler.
      result = result.doOnSuccess(action);
      action = new Action1() {
         @Override
         public final void call(Object it) {
            ErpFileUploader.this.onBackupError((Throwable) it);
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
      Single result = this.uploadFile(fileUri, new Function1<RequestBody, Single<Void>>() {
         @Override
         public final Single<Void> invoke(RequestBody req) {
            Intrinsics.checkNotNullParameter(req, "req");
            return ErpFileUploader.this.analyticsService.uploadLog(req);
         }
      });
      Action1 action = new Action1() {
         @Override
         public final void call(Object it) {
            ErpFileUploader.this.onLogSuccess(it);
         }
      };
      // Same chain as importFile, with uploadLog as the endpoint and the sendLog tags.
      result = result.doOnSuccess(action);
      action = new Action1() {
         @Override
         public final void call(Object it) {
            ErpFileUploader.this.onLogError((Throwable) it);
         }
      };
      result = result.doOnError(action);
      Single observed = result.observeOn(this.mainScheduler);
      Intrinsics.checkNotNullExpressionValue(observed, "override fun sendLog(fil\u2026veOn(mainScheduler)\n    }");
      return observed;
   }

   /**
    * Logs at debug level only; the upload result is passed on unchanged.
    */
   private void onBackupSuccess(Object it) {
      Logger2.debug("ERP:sendBackup:success");
   }

   private void onBackupError(Throwable it) {
      Logger2.error(it, "ERP:sendBackup:error");
   }
}
