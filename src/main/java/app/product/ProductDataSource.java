/*
 * Contract for product storage: clearing the store, saving products and their EMAT mappings, shelf
 * lives and warranties in bulk, looking up products by a scanned item, a query or a set of mat
 * values, and reading ZensaZa levels and an observable stream of ZensaZa lists.
 */
package app.product;

import java.util.List;
import java.util.Set;

import rx.Observable;

import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.Product2EmatMapping;
import sk.seldanex.sklad.model.ProductShelfLife;
import sk.seldanex.sklad.model.ProductWarranty;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.krt.ZensaZa;
import sk.seldanex.sklad.model.krt.ZensaZaLevel;
import sk.seldanex.sklad.model.lists.AdapterItemProduct;

public interface ProductDataSource {
    void clear();

    List<Product> findProductsByScannedItem(ScannedItem scannedItem);

    ZensaZaLevel getZensaZaLevel(Product product);

    /**
     * Unlike the other members, this one returns an Observable, so callers subscribe to get a
     * stream of lists.
     */
    Observable<List<ZensaZa>> observeKrtValidations();

    boolean saveEmatMappings(List<Product2EmatMapping> product2EmatMappings);

    boolean saveProducts(List<Product> products);

    boolean saveShelfLives(List<ProductShelfLife> productShelfLives);

    boolean saveWarranties(List<ProductWarranty> productWarranties);

    List<AdapterItemProduct> searchAdapterItems(String query);

    /**
     * Taking a Set means each mat value is passed at most once.
     */
    List<Product> getProductsByMats(Set<String> mats);

    List<Product> getProducts();
}
