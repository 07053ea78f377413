/*
 * Deletes a stocktaking inventory on the server for a given date and warehouse and reports the
 * outcome as a Single of Boolean. run wraps its inputs in DeleteRequestData, which turns the date
 * into a year-month-day string up front. It then runs the ApiCommand request and error
 * transformers around InventoryApi.deleteInventory. Work starts on the IO scheduler, each result
 * or error is logged, and the subscriber is notified on mainScheduler.
 */
package app.stocktaking;

import api.InventoryApi;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import app.command.ItemActionRunner;
import app.date.DateCalendar;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.util2.ErrorFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

import logging.Logger2;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

public final class DeleteInventoryCommand extends ApiCommand implements ItemActionRunner {
   private final InventoryApi stocktakingService;
   private final Scheduler mainScheduler;
   private final ApiCommandProvider apiProvider;

   /**
    * Immutable value that is sent to the API. Equality and hashing use both the formatted date
    * string and the warehouse id.
    */
   private static final class DeleteRequestData {
      /**
       * One formatter is shared by all instances. SimpleDateFormat keeps mutable state while it
       * formats, so every use goes through formatDate's lock. The fixed locale keeps the output
       * independent of the device locale.
       */
      private static final SimpleDateFormat DATE_FORMAT;
      private final String date;
      private final int warehouseId;

      public final String getDate() {
         return this.date;
      }

      public final int getWarehouseId() {
         return this.warehouseId;
      }

      public DeleteRequestData(DateCalendar date, int warehouseId) {
         this(formatDate(date), warehouseId);
      }

      /**
       * Gives a four-digit year, a two-digit month and a two-digit day joined by dashes, taken
       * from the instant returned by date.getTime().
       */
      private static String formatDate(DateCalendar date) {
         synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(date.getTime());
         }
      }

      public DeleteRequestData(String date, int warehouseId) {
         super();
         Intrinsics.checkNotNullParameter(date, "date");
         this.date = date;
         this.warehouseId = warehouseId;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof DeleteRequestData)) {
            return false;
         } else {
            DeleteRequestData that = (DeleteRequestData)other;
            if (!Intrinsics.areEqual(this.date, that.date)) {
               return false;
            } else {
               return this.warehouseId == that.warehouseId;
            }
         }
      }

      @Override
      public int hashCode() {
         // For example, a date string that hashes to 10 with warehouse id 3 gives 10 * 31 + 3 =
         // 313.
         return this.date.hashCode() * 31 + this.warehouseId;
      }

      @Override
      public String toString() {
         return "RequestData(date=" + this.date + ", whId=" + this.warehouseId + ')';
      }

      static {
         new ConstructorMarker((DefaultConstructorMarker)null);
         DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
      }

      public static final class ConstructorMarker {
         private ConstructorMarker() {
         }

         public ConstructorMarker(DefaultConstructorMarker marker) {
            this();
         }
      }
   }

   public DeleteInventoryCommand(InventoryApi stocktakingService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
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
   public Single<Boolean> run(DateCalendar date, int warehouseId) {
      Intrinsics.checkNotNullParameter(date, "date");
      // Order matters here. prepareRequest is applied before the API call and prepareCommonErrors
      // after it, so the latter sees any error the call emits. toTrue throws the server's reply
      // away, so success always emits true and failure arrives only as an error. The logging steps
      // run before observeOn, on the upstream thread.
      Single single = Single.just(new DeleteRequestData(date, warehouseId)).subscribeOn(Schedulers.io()).compose(this.prepareRequest()).flatMap((requestData) -> deleteInventory(DeleteInventoryCommand.this, requestData)).compose(this.prepareCommonErrors()).map(DeleteInventoryCommand::toTrue).doOnSuccess(DeleteInventoryCommand::logSuccess).doOnError(DeleteInventoryCommand::logError).observeOn(this.mainScheduler);
      Intrinsics.checkNotNullExpressionValue(single, "just(RequestData(date, w….observeOn(mainScheduler)");
      return single;
   }

   private static final Single<Object> deleteInventory(DeleteInventoryCommand this$0, DeleteRequestData it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      InventoryApi service = this$0.stocktakingService;
      // The date is sent as the string formatted earlier, not as the DateCalendar.
      return service.deleteInventory(it.getDate(), it.getWarehouseId());
   }

   private static final Boolean toTrue(Object it) {
      return true;
   }

   private static final void logSuccess(Boolean it) {
      Logger2.info("DeleteInventoryAPI2Command:success");
   }

   private static final void logError(Throwable it) {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      Logger2.error(Intrinsics.stringPlus("DeleteInventoryAPI2Command:error - ", ErrorFormatter.format(it)));
   }
}
