/*
 * Fetches warehouse places from the ERP service and looks up places by product ids or by a place
 * id. All three methods follow the same chain. Each builds a request holding the device id and the
 * literal "2.0.102", then switches to the io scheduler. It passes through prepareRequest, calls
 * PlaceService, passes through prepareCommonErrors, logs, and maps the JSON to model objects with
 * BatchMapper. Only loadWarehousePlaces checks a session feature and writes to
 * WarehouseRepository. None of the three adds observeOn, so results are not moved to a main
 * scheduler as the other load commands do.
 */
package app.warehouse;

import app.account.UserAccount;
import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;
import kotlin.collections.CollectionsKt;
import app.command.PlaceRepository;
import logging.Logger2;
import repository.WarehouseRepository;
import app.services.PlaceService;
import app.sync.mapper.BatchMapper;
import app.util2.ErrorFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json.JsonPlaceObject;
import sk.seldanex.sklad.data.json.JsonWarehousePlace;
import sk.seldanex.sklad.model.PlaceObject;
import sk.seldanex.sklad.model.WarehousePlace;
import sk.seldanex.sklad.model.enums.EFeature;
import sk.seldanex.sklad.network.v1.request.MPlaceRequest;
import sk.seldanex.sklad.network.v1.request.WPlaceRequest;
import sk.seldanex.sklad.network.v1.request.WarehousePlacesRequest;
import sk.seldanex.sklad.network.v1.response.WarehouseWrapper;

/**
 * ERP API command that loads warehouse places and places for products.
 */
public final class LoadWarehousePlacesCommand extends AbstractErpSession implements PlaceRepository {
   private final PlaceService placeService;
   private final WarehouseRepository warehouseRepository;
   private final ErpApiCommandProvider erpApiProvider;

   public LoadWarehousePlacesCommand(
       PlaceService placeService,
       WarehouseRepository warehouseRepository,
       ErpApiCommandProvider erpApiProvider) {
      super(erpApiProvider);
      this.placeService = placeService;
      this.warehouseRepository = warehouseRepository;
      this.erpApiProvider = erpApiProvider;
   }

   @Override
   protected ErpApiCommandProvider getApiProvider() {
      return erpApiProvider;
   }

   @Override
   public Single<List<WarehousePlace>> loadWarehousePlaces() {
      // The feature check runs when the method is called, not on subscription. With
      // WarehousePlaces disabled, no request is made, nothing is saved and subscribers get an
      // empty list.
      if (this.getApiProvider().getSession().isFeatureEnabled(EFeature.WarehousePlaces)) {
         // The device id is read now, on the calling thread. Only the steps from map onward run on
         // io.
         Single<List<WarehousePlace>> single = Single.just(this.getApiProvider().getSecurityManager().getDeviceId())
            .subscribeOn(Schedulers.io())
            .map(deviceId -> new WarehousePlacesRequest(deviceId, "2.0.102"))
            .compose(this.prepareRequest())
            .flatMap(request -> placeService.getPlaces(request))
            .compose(this.prepareCommonErrors())
            .map(response -> {
               UserAccount user = this.getApiProvider().getSession().getUser();
               // Every mapped place is stamped with the session user's identifier as its owner.
               String owner = user.getUserId().getIdentifier();
               List<WarehousePlace> result = new ArrayList<>();

               // This loop flattens the per-warehouse wrappers into one list and passes each
               // wrapper's id to every place it holds. For example, wrappers holding 2 and 3
               // places give a result of 5 places, in wrapper order.
               for (WarehouseWrapper wrapper : response.getPlaces()) {
                  Iterable<JsonWarehousePlace> wrapperPlaces = wrapper.getPlaces();
                  Collection<WarehousePlace> places = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(wrapperPlaces, 10));

                  for (JsonWarehousePlace place : wrapperPlaces) {
                     places.add(BatchMapper.instance.toWarehousePlace(place, wrapper.getId(), owner));
                  }

                  CollectionsKt.addAll(result, places);
               }

               return result;
            })
            .doOnSuccess(places -> this.warehouseRepository.savePlaces(places))
            .doOnSuccess(places -> Logger2.debug("WarehousePlacesERPCommand:fetch:success"))
            .doOnError(throwable -> Logger2.error("WarehousePlacesERPCommand:fetch:error - " + ErrorFormatter.format(throwable)));
         return single;
      } else {
         Logger2.debug("WarehousePlacesERPCommand:fetch:skipped");
         Single<List<WarehousePlace>> empty = Single.just(CollectionsKt.emptyList());
         return empty;
      }
   }

   @Override
   public Single<List<PlaceObject>> findPlacesByIds(Integer[] warehouses, String... productIds) {
        // Here the device id is read inside map, so on io at subscription, unlike in
        // loadWarehousePlaces. The same warehouses array goes both into the request and to the
        // mapper for every result.
        Single<List<PlaceObject>> single = Single.just(productIds)
            .subscribeOn(Schedulers.io())
            .map(ids -> new MPlaceRequest(
               this.getApiProvider().getSecurityManager().getDeviceId(),
               "2.0.102",
               warehouses,
               Arrays.copyOf(ids, ids.length)))
            .compose(this.prepareRequest())
            .flatMap(request -> placeService.getProductPlaces(request))
            .compose(this.prepareCommonErrors())
            .doOnSuccess(response -> Logger2.debug("WarehousePlacesERPCommand:getPlacesOfProduct:success"))
            .doOnError(throwable -> Logger2.error("WarehousePlacesERPCommand:getPlacesOfProduct:error - " + ErrorFormatter.format(throwable)))
            .map(response -> response.getPlaces())
            .map(json -> {
               List<PlaceObject> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(json, 10));
               Iterator<JsonPlaceObject> it = json.iterator();

               while (it.hasNext()) {
                  JsonPlaceObject placeObject = it.next();
                  // Passes the requested warehouses along with each JSON place; findPlace passes
                  // null in this position.
                  result.add(BatchMapper.instance.toPlaceObject(placeObject, warehouses));
               }

               return result;
            });
      return single;
   }

   @Override
   public Single<PlaceObject> findPlace(String placeId) {
      // Looks up a single place by id. The device id is read inside map, on io.
      Single<PlaceObject> single = Single.just(placeId)
         .subscribeOn(Schedulers.io())
         .map(id -> new WPlaceRequest(id, this.getApiProvider().getSecurityManager().getDeviceId(), "2.0.102"))
         .compose(this.prepareRequest())
         .flatMap(request -> placeService.getPlace(request))
         .compose(this.prepareCommonErrors())
         .doOnSuccess(response -> Logger2.debug("WarehousePlacesERPCommand:getProductsOfPlace:success"))
         .doOnError(throwable -> Logger2.error("WarehousePlacesERPCommand:getProductsOfPlace:error - " + ErrorFormatter.format(throwable)))
         .map(response -> response.getPlaceObject())
         .map(json -> BatchMapper.instance.toPlaceObject(json, null));
      return single;
   }
}
