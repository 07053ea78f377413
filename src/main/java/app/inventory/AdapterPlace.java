/*
 * Immutable value holder that pairs a warehouse place with one of its lots, plus the optional
 * product and warehouse, and serves as the row item of PlaceSpinnerAdapter. Equality, hashing and
 * the text form all cover the four fields in the manner of a Kotlin data class.
 */
package app.inventory;

import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.model.LotObject;
import sk.seldanex.sklad.model.PlaceObject;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.Warehouse;

public final class AdapterPlace {
    /**
     * Place and lot must be non-null and a null for either is rejected; product and warehouse may
     * be null.
     */
    public AdapterPlace(PlaceObject place, LotObject lot, Product product, Warehouse warehouse) {
        Intrinsics.checkNotNullParameter(place, "place");
        Intrinsics.checkNotNullParameter(lot, "lot");
        this.place = place;
        this.lot = lot;
        this.product = product;
        this.warehouse = warehouse;
    }

    public final LotObject getLot() {
        return this.lot;
    }

    public final PlaceObject getPlace() {
        return this.place;
    }

    public final Product getProduct() {
        return this.product;
    }

    public final Warehouse getWarehouse() {
        return this.warehouse;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdapterPlace)) {
            return false;
        }
        AdapterPlace adapterPlace = (AdapterPlace) obj;
        // Fields are compared with null-aware equality in the same order the hash uses them, so
        // two equal holders produce the same hash.
        if (!Intrinsics.areEqual(this.place, adapterPlace.place)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lot, adapterPlace.lot)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.product, adapterPlace.product)) {
            return false;
        }
        return Intrinsics.areEqual(this.warehouse, adapterPlace.warehouse);
    }

    @Override
    public int hashCode() {
        // Fields are mixed in declaration order with multiplier 31, and a null product or
        // warehouse counts as 0. For example, with place hash p, lot hash l and both optionals
        // null, the result is ((p*31 + l)*31)*31, and int overflow simply wraps.
        int placeHash = ((this.place.hashCode() * 31) + this.lot.hashCode()) * 31;
        Product product = this.product;
        int productHash = (placeHash + (product == null ? 0 : product.hashCode())) * 31;
        Warehouse warehouse = this.warehouse;
        return productHash + (warehouse != null ? warehouse.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AdapterPlace(place=" + this.place + ", lot=" + this.lot + ", product=" + this.product + ", warehouse=" + this.warehouse + ')';
    }

    private final PlaceObject place;

    private final LotObject lot;

    private final Product product;

    private final Warehouse warehouse;
}
