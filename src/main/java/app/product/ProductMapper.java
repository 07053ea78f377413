/*
 * Maps each Product to an AdapterItemProduct built from its mat and name, keeping the input order.
 */
package app.product;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.lists.AdapterItemProduct;

public final class ProductMapper {

    public static final List<AdapterItemProduct> toAdapterItems(List<Product> products) {
        // The list is presized to the input's size. An empty input gives an empty list.
        ArrayList<AdapterItemProduct> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));
        for (Product it : products) {
            arrayList.add(new AdapterItemProduct(it.getMat(), it.getName()));
        }
        return arrayList;
    }
}
