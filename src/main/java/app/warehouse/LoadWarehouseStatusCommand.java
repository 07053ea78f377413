/*
 * Loads stock status records for a set of warehouses through API v2. loadStatuses turns the
 * warehouse id array into a list and wraps it in a WarehouseStatusRequest2. It calls
 * WarehouseApi.filterStatus and sorts the returned JSON using the MaterialKeySelector and
 * LotKeySelector key functions. It then maps each item through JsonMapper and logs the count.
 */
package app.warehouse;

import api.WarehouseApi;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.command.WarehouseStatusLoader;
import logging.Logger2;
import app.sync.mapper.JsonMapper;
import kotlin.comparisons.ComparisonsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json2.Json2WarehouseStatus;
import sk.seldanex.sklad.model.WarehouseStatusData;
import sk.seldanex.sklad.model.enums.EProductStatus;
import sk.seldanex.sklad.network.v2.request.WarehouseStatusRequest2;

/**
 * API v2 command that loads warehouse status data.
 */
public final class LoadWarehouseStatusCommand extends ApiCommand implements WarehouseStatusLoader {
   private final WarehouseApi warehouseService;
   private final Scheduler mainScheduler;
   private final ApiCommandProvider apiProvider;

   public LoadWarehouseStatusCommand(
       WarehouseApi warehouseService,
       Scheduler mainScheduler,
       ApiCommandProvider apiProvider) {
      super(apiProvider);
      this.warehouseService = warehouseService;
      this.mainScheduler = mainScheduler;
      this.apiProvider = apiProvider;
   }

   /**
    * Returns the provider that was passed to the ApiCommand constructor.
    */
   @Override
   protected ApiCommandProvider getApiProvider() {
      return apiProvider;
   }

   @Override
   public Single<List<WarehouseStatusData>> loadStatuses(
       EProductStatus status,
       Integer[] warehouses,
       String productCode) {
      // Work starts on the io scheduler, and results arrive on mainScheduler. Error handling is
      // composed in twice: prepareRequest before the call and prepareCommonErrors on its result.
      Single<List<WarehouseStatusData>> single = Single.just(ArraysKt.toList(warehouses))
         .subscribeOn(Schedulers.io())
         .map(warehouseIds -> new WarehouseStatusRequest2(warehouseIds, 1))
         .compose(this.prepareRequest())
         .flatMap(request -> warehouseService.filterStatus(request))
         .compose(this.prepareCommonErrors())
         .map(response -> response.getStatuses())
         .map(json -> CollectionsKt.sortedWith(
             json,
             ComparisonsKt.compareBy(
                 MaterialKeySelector.INSTANCE,
                 LotKeySelector.INSTANCE)))
         .map(json -> {
            // The list is presized from the sorted list, and the sort order carries over to the
            // result.
            List<WarehouseStatusData> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(json, 10));
            Iterator<Json2WarehouseStatus> it = json.iterator();

            while (it.hasNext()) {
               Json2WarehouseStatus warehouseStatus = it.next();
               result.add(JsonMapper.instance.toWarehouseStatusData(warehouseStatus));
            }

            return result;
         })
         .doOnSuccess(statuses -> Logger2.info("LoadWhStatusAPI2Command:execute:success " + statuses.size() + " items"))
         .doOnError(error -> Logger2.error(error, "LoadWhStatusAPI2Command:execute:error"))
         .observeOn(mainScheduler);
      return single;
   }
}
