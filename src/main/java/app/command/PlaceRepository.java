/*
 * Looks up warehouse places: one place by a string value, several places by an id array plus
 * varargs strings, or the list of warehouse places.
 */
package app.command;

import java.util.List;

import rx.Single;

import sk.seldanex.sklad.model.PlaceObject;
import sk.seldanex.sklad.model.WarehousePlace;

public interface PlaceRepository {
    Single<PlaceObject> findPlace(String value);

    Single<List<PlaceObject>> findPlacesByIds(Integer[] ids, String... data);

    Single<List<WarehousePlace>> loadWarehousePlaces();
}
