/*
 * Asks the server to generate an inventory difference for a date and warehouse and reports the
 * outcome as a Single of Boolean. handle packs its inputs into GenerateRequestData, turns that
 * into an InventoryRequest2 and posts it through InventoryApi.postInventoryDiff, wrapped by the
 * ApiCommand request and error transformers. Unlike the delete command, it passes the DateCalendar
 * to InventoryRequest2 as is, without formatting it first. Work starts on the IO scheduler,
 * outcomes are logged, and subscribers are notified on mainScheduler.
 */
package app.stocktaking;

import api.InventoryApi;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import app.command.ItemActionHandler;
import app.date.DateCalendar;
import kotlin.jvm.internal.Intrinsics;
import app.util2.ErrorFormatter;

import logging.Logger2;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.network.v2.request.InventoryRequest2;

public final class GenerateInventoryDiffCommand extends ApiCommand implements ItemActionHandler {
   private final InventoryApi stocktakingService;
   private final Scheduler mainScheduler;
   private final ApiCommandProvider apiProvider;

   /**
    * Holds the raw DateCalendar, so equality and hashing rely on DateCalendar's own equals and
    * hashCode.
    */
   private static final class GenerateRequestData {
      private final DateCalendar date;
      private final int warehouseId;

      public final DateCalendar getDate() {
         return this.date;
      }

      public final int getWarehouseId() {
         return this.warehouseId;
      }

      public GenerateRequestData(DateCalendar date, int warehouseId) {
         super();
         Intrinsics.checkNotNullParameter(date, "date");
         this.date = date;
         this.warehouseId = warehouseId;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof GenerateRequestData)) {
            return false;
         } else {
            GenerateRequestData that = (GenerateRequestData)other;
            if (!Intrinsics.areEqual(this.date, that.date)) {
               return false;
            } else {
               return this.warehouseId == that.warehouseId;
            }
         }
      }

      @Override
      public int hashCode() {
         // With a date hash of 7 and warehouse id 2, the result is 7 * 31 + 2 = 219.
         return this.date.hashCode() * 31 + this.warehouseId;
      }

      @Override
      public String toString() {
         return "RequestData(date=" + this.date + ", whId=" + this.warehouseId + ')';
      }
   }

   public GenerateInventoryDiffCommand(InventoryApi stocktakingService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
      super(apiProvider);
      Intrinsics.checkNotNullParameter(stocktakingService, "stocktakingService");
      Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
      Intrinsics.checkNotNullParameter(apiProvider, "apiProvider");
      this.stocktakingService = stocktakingService;
      this.mainScheduler = mainScheduler;
      this.apiProvider = apiProvider;
   }

   @Override
   protected ApiCommandProvider getApiProvider() {
      return this.apiProvider;
   }

   @Override
   public Single<Boolean> handle(DateCalendar date, int warehouseId) {
      Intrinsics.checkNotNullParameter(date, "date");
      // The InventoryRequest2 is built in map before prepareRequest, so that transformer receives
      // the request object rather than the raw pair. The server reply is replaced with true, so
      // the Single emits true on success and fails with an error otherwise.
      Single single = Single.just(new GenerateRequestData(date, warehouseId)).subscribeOn(Schedulers.io()).map(GenerateInventoryDiffCommand::toRequest).compose(this.prepareRequest()).flatMap((request) -> generateDiff(GenerateInventoryDiffCommand.this, request)).compose(this.prepareCommonErrors()).map(GenerateInventoryDiffCommand::toTrue).doOnSuccess(GenerateInventoryDiffCommand::logSuccess).doOnError(GenerateInventoryDiffCommand::logError).observeOn(this.mainScheduler);
      Intrinsics.checkNotNullExpressionValue(single, "just(RequestData(date, w….observeOn(mainScheduler)");
      return single;
   }

   private static final InventoryRequest2 toRequest(GenerateRequestData it) {
      return new InventoryRequest2(it.getDate(), it.getWarehouseId());
   }

   private static final Single<Object> generateDiff(GenerateInventoryDiffCommand this$0, InventoryRequest2 it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      InventoryApi service = this$0.stocktakingService;
      // A null request throws here, before the service is called.
      Intrinsics.checkNotNullExpressionValue(it, "it");
      return service.postInventoryDiff(it);
   }

   private static final Boolean toTrue(Object it) {
      return true;
   }

   private static final void logSuccess(Boolean it) {
      Logger2.info("GenerateInventoryDiffAPI2Command:success");
   }

   private static final void logError(Throwable it) {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      Logger2.error(Intrinsics.stringPlus("GenerateInventoryDiffAPI2Command:error - ", ErrorFormatter.format(it)));
   }
}
