/*
 * Loads warehouse movements from the ERP service for a company, date range, movement type and
 * SSCC, and turns them into model objects. loadMovements builds one WarehouseMovementRequest and
 * moves the work to the io scheduler. It wraps the service call in the prepareRequest and
 * prepareCommonErrors transformers inherited from AbstractErpSession, and maps each JSON movement
 * through BatchMapper. It then logs the item count or the error and delivers the result on
 * mainScheduler.
 */
package app.warehouse;

import app.services.WarehouseService;
import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;
import kotlin.collections.CollectionsKt;
import app.command.WarehouseMovementLoader;
import app.date.DateCalendar;
import logging.Logger2;
import app.sync.mapper.BatchMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json.JsonWarehouseMovement;
import sk.seldanex.sklad.model.WarehouseMovement;
import sk.seldanex.sklad.model.enums.EMovementType;
import sk.seldanex.sklad.network.v1.request.WarehouseMovementRequest;

/**
 * ERP API command that loads warehouse movements.
 */
public final class LoadWarehouseMovementsErpCommand extends AbstractErpSession implements WarehouseMovementLoader {
   private final WarehouseService warehouseService;
   private final Scheduler mainScheduler;
   private final ErpApiCommandProvider erpApiProvider;

   public LoadWarehouseMovementsErpCommand(WarehouseService warehouseService, Scheduler mainScheduler, ErpApiCommandProvider erpApiProvider) {
      super(erpApiProvider);
      this.warehouseService = warehouseService;
      this.mainScheduler = mainScheduler;
      this.erpApiProvider = erpApiProvider;
   }

   /**
    * Supplies the provider this class reads the device id from. It is the same object passed to
    * the superclass constructor.
    */
   @Override
   protected ErpApiCommandProvider getApiProvider() {
      return erpApiProvider;
   }

   @Override
   public Single<List<WarehouseMovement>> loadMovements(
       int companyId,
       DateCalendar dateFrom,
       DateCalendar dateTo,
       EMovementType type,
       String sscc) {
      // Single.just evaluates its argument immediately. The request, including the getDeviceId()
      // lookup and the movement type conversion, is therefore built on the caller's thread when
      // loadMovements is called, not on io at subscription.
      Single<List<WarehouseMovement>> single = Single.just(new WarehouseMovementRequest(
         companyId,
         dateFrom,
         dateTo,
         BatchMapper.instance.toJsonMovementType(type),
         sscc,
         this.getApiProvider().getSecurityManager().getDeviceId(),
         "2.0.102"))
         .subscribeOn(Schedulers.io())
         .compose(this.prepareRequest())
         .flatMap(request -> warehouseService.getMovements(request))
         .compose(this.prepareCommonErrors())
         .map(response -> response.getMovements())
         .map(json -> {
            // The list is presized from the JSON list when that is a Collection, otherwise to 10.
            // Items keep the order the server sent.
            List<WarehouseMovement> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(json, 10));
            Iterator<JsonWarehouseMovement> it = json.iterator();

            while (it.hasNext()) {
               JsonWarehouseMovement movement = it.next();
               result.add(BatchMapper.instance.toWarehouseMovement(movement));
            }

            return result;
         })
         .doOnSuccess(movements -> Logger2.info("LoadWhMovementsERPCommand:execute:success " + movements.size() + " items"))
         .doOnError(error -> Logger2.error(error, "LoadWhMovementsERPCommand:execute:error"))
         .observeOn(mainScheduler);
      return single;
   }
}
