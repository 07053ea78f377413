/*
 * Fetches the list of stocktaking inventories from the server and turns it into domain Inventory
 * objects, newest first. execute starts from a placeholder true value, which the fetch step
 * ignores, so the shared prepareRequest and prepareCommonErrors transformers can wrap
 * InventoryApi.getInventoryList. The response's data list is then sorted by date, latest first,
 * and each entry is mapped through JsonMapper.instance. Work begins on the IO scheduler, and
 * results reach subscribers on mainScheduler.
 */
package app.stocktaking;

import api.InventoryApi;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import app.command.InventoryListLoader;
import app.sync.mapper.JsonMapper;
import kotlin.jvm.internal.Intrinsics;
import app.util2.ErrorFormatter;

import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json2.Json2Inventory;
import sk.seldanex.sklad.model.Inventory;
import sk.seldanex.sklad.network.v2.response.InventoryListResponse2;

public final class LoadInventoryListCommand extends ApiCommand implements InventoryListLoader {
   private final InventoryApi stocktakingService;
   private final Scheduler mainScheduler;
   private final ApiCommandProvider apiProvider;

   public LoadInventoryListCommand(InventoryApi stocktakingService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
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
   public Single<List<Inventory>> execute() {
      // Extracting, sorting and mapping all happen before the hand-off to mainScheduler, so
      // subscribers only receive the finished list.
      Single single = Single.just(true).subscribeOn(Schedulers.io()).compose(this.prepareRequest()).flatMap((it) -> fetchInventories(LoadInventoryListCommand.this, it)).compose(this.prepareCommonErrors()).map(LoadInventoryListCommand::extractData).map(LoadInventoryListCommand::toInventories).doOnSuccess(LoadInventoryListCommand::logSuccess).doOnError(LoadInventoryListCommand::logError).observeOn(this.mainScheduler);
      Intrinsics.checkNotNullExpressionValue(single, "just(true)\n             ….observeOn(mainScheduler)");
      return single;
   }

   private static final Single<InventoryListResponse2> fetchInventories(LoadInventoryListCommand this$0, Boolean it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      InventoryApi service = this$0.stocktakingService;
      return service.getInventoryList();
   }

   /**
    * Passes the response's data list on unchanged; toInventories then throws if that list is null.
    */
   private static final List extractData(InventoryListResponse2 it) {
      return it.getData();
   }

   private static final List toInventories(List data) {
      Intrinsics.checkNotNullExpressionValue(data, "data");
      // newest inventories first
      Iterable sorted = CollectionsKt.sortedWith(data, new Comparator() {
         @Override
         public final int compare(Object first, Object second) {
            // The arguments are swapped so that later dates sort first. Kotlin's compareValues
            // ranks null below any value, so entries with a null date end up last.
            return ComparisonsKt.compareValues(((Json2Inventory)second).getDate(), ((Json2Inventory)first).getDate());
         }
      });
      // sortedWith returns a List, so its size presizes the result; 10 is only the fallback for
      // non-collections.
      Collection inventories = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
      Iterator iterator = sorted.iterator();

      while(iterator.hasNext()) {
         Object next = iterator.next();
         Json2Inventory json = (Json2Inventory)next;
         Inventory inventory = JsonMapper.instance.toInventory(json);
         inventories.add(inventory);
      }

      // An empty data list yields an empty result list, not an error.
      return (List)inventories;
   }

   private static final void logSuccess(List it) {
      Logger2.info("LoadInventoryListAPI2Command:success");
   }

   private static final void logError(Throwable it) {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      Logger2.error(Intrinsics.stringPlus("LoadInventoryListAPI2Command:error - ", ErrorFormatter.format(it)));
   }
}
