/*
 * Downloads the account's warehouse list through API v2, saves it locally and records when that
 * happened. execute hands FetchWarehousesFunction to the inherited fetch helper and maps each JSON
 * warehouse through JsonMapper, with the session user's identifier as owner. It saves the list to
 * WarehouseRepository, logs, then calls saveLoadedFlag. saveLoadedFlag stamps the last warehouse
 * sync time in the store from getSecurityManager and clears the pending warehouses update
 * preference. Results are delivered on mainScheduler.
 */
package app.warehouse;

import api.WarehouseApi;

import app.account.UserAccount;
import app.accounts.WarehouseLocalStore;
import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import kotlin.collections.CollectionsKt;
import app.command.WarehouseListLoader;
import app.date.DateTimeCalendar;
import logging.Logger2;
import repository.WarehouseRepository;
import app.settings2.AppPreferences;
import app.sync.mapper.JsonMapper;
import app.util2.ErrorFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Scheduler;
import rx.Single;

import sk.seldanex.sklad.data.json2.Json2Warehouse;
import sk.seldanex.sklad.model.Warehouse;

/**
 * API v2 command that loads warehouses and saves them to the repository.
 */
public final class LoadWarehousesCommand extends ApiCommand implements WarehouseListLoader {
   private final WarehouseApi warehouseService;
   private final WarehouseRepository warehouseRepository;
   private final Scheduler mainScheduler;
   private final AppPreferences preferences;
   private final ApiCommandProvider apiProvider;

   public LoadWarehousesCommand(
       WarehouseApi warehouseService,
       WarehouseRepository warehouseRepository,
       Scheduler mainScheduler,
       AppPreferences preferences,
       ApiCommandProvider apiProvider) {
      super(apiProvider);
      this.warehouseService = warehouseService;
      this.warehouseRepository = warehouseRepository;
      this.mainScheduler = mainScheduler;
      this.preferences = preferences;
      this.apiProvider = apiProvider;
   }

   @Override
   protected ApiCommandProvider getApiProvider() {
      return apiProvider;
   }

   @Override
   public Single<List<Warehouse>> execute() {
      Single<List<Warehouse>> single = this.fetch(warehouseService, FetchWarehousesFunction.INSTANCE)
         .map(response -> response.getWarehouses())
         .map(json -> {
            // The user is read when this map step runs, after the response arrives, so it is
            // whoever is the session user at that moment.
            UserAccount user = this.getApiProvider().getSession().getUser();
            String owner = user.getUserId().getIdentifier();
            List<Warehouse> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(json, 10));
            Iterator<Json2Warehouse> it = json.iterator();

            while (it.hasNext()) {
               Json2Warehouse warehouse = it.next();
               result.add(JsonMapper.instance.toWarehouse(warehouse, owner));
            }

            return result;
         })
         .doOnSuccess(warehouses -> this.warehouseRepository.saveWarehouses(warehouses))
         .doOnSuccess(warehouses -> Logger2.debug("LoadWarehousesAPI2Command:load:success " + warehouses.size() + " items"))
         .doOnError(throwable -> Logger2.error("LoadWarehousesAPI2Command:load:error - " + ErrorFormatter.format(throwable)))
         .doOnSuccess(warehouses -> this.saveLoadedFlag())
         .observeOn(mainScheduler);
      return single;
   }

   /**
    * With no user in the session, nothing is recorded and the pending-update flag is left
    * unchanged.
    */
   private void saveLoadedFlag() {
      UserAccount user = this.getApiProvider().getSession().getUser();
      if (user != null) {
         WarehouseLocalStore store = this.getApiProvider().getSecurityManager();
         DateTimeCalendar now = DateTimeCalendar.newInstance();
         store.saveLastWarehouseSync(user, now);
         // The flag is cleared only after the sync time has been stored.
         this.preferences.getPendingWarehousesUpdate().set(false);
      }
   }
}
