/*
 * Keeps a cached, name-sorted product list and serves live search results from it, while writes go
 * either straight through the DAOs or through the product data source. The cache is filled lazily
 * from the data source on first use. Any write that changes products or their packages calls
 * clearCache, so the next read rebuilds the list from storage. Save, update and bulk-store calls
 * return Singles. The bulk-store ones run their work on the computation scheduler when subscribed.
 */
package app.document

import logging.Logger2
import app.product.ProductDataSource
import app.registry.DaoHelper
import app.settings2.ResettableLazy
import text.TextUtils2
import app.util2.FeedbackUtils.splitWords
import app.util2.invokeIf
import java.util.Locale
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Single
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import sk.seldanex.sklad.model.Product
import sk.seldanex.sklad.model.Product2EmatMapping
import sk.seldanex.sklad.model.ProductPackage
import sk.seldanex.sklad.model.ProductShelfLife
import sk.seldanex.sklad.model.ProductWarranty

class ProductRepositoryImpl(
    private val storageManagerLite: DaoHelper,
    private val productRepository: ProductDataSource,
) : ProductRepository {

    // cached products sorted by name, prepared for text search
    private val products = ResettableLazy {
        productRepository.products.sortedWith(ProductNameComparator())
            .onEach { it.initContainsSearch() }
    }

    /**
     * Every value the cached list's observable emits is mapped to true, so this stream never emits
     * false itself.
     */
    override fun observeOnlineStatus(): Observable<Boolean> = products.observe().map { true }

    override fun observeProductsByMat(
        search: BehaviorSubject<String>,
    ): Observable<Pair<String, List<Product>>> {
        return search
            .map { query ->
                when {
                    // Length is checked before trimming, so "a " (length 2) still passes through
                    // and trims to "a", while "a" alone becomes "".
                    query.length < 2 -> ""
                    else -> query.trim()
                }
            }
            .debounce(500, TimeUnit.MILLISECONDS, Schedulers.computation())
            .switchMap { query ->
                val search = splitWords(TextUtils2.removeDiacritics(query))
                // switchMap drops the stream of an earlier query once a newer one arrives. Each result
                // is paired with its query so consumers can tell them apart.
                products.observe()
                    .map { filterProducts(it, search) }
                    .map { query to it }
            }
            .doOnError { Logger2.error(it, "Error observing products") }
            .onErrorResumeNext {
                // After logging, the error is swallowed and replaced by a stream that emits
                // nothing, so subscribers get neither onError nor any later results.
                Observable.never()
            }
    }

    /**
     * The data source is cleared before the lazy list is reset, so the next get rebuilds from the
     * cleared source and not from stale data.
     */
    override fun clearCache() {
        productRepository.clear()
        products.reset()
    }

    override fun saveProduct(product: Product): Single<Boolean> = Single.fromCallable {
        try {

            // A create count above zero counts as success. Any exception is logged and turned into
            // false instead of failing the Single.
            val status = storageManagerLite.getDao2(Product::class.java)
                .create(product)

            status > 0

        } catch (e: Exception) {
            Logger2.error(e, "Error creating entity - %s", product)
            false
        } invokeIf {
            storageManagerLite.getDao2(ProductPackage::class.java)
                .let { dao ->
                    product.packages
                        .apply {
                            // Packages are stored only when the product has at least one, with the
                            // whole list passed to a single create call.
                            if (isNotEmpty()) dao.create(this)
                        }
                }
            clearCache()
        }
    }

    override fun deleteProduct(product: Product) {
        try {
            // A failed delete is only logged. The cache is cleared either way.
            storageManagerLite.getDao2(Product::class.java).delete(product)
        } catch (e: Exception) {
            Logger2.error(e, "Error removing product")
        }

        clearCache()
    }

    /**
     * Unlike saveProducts, this does not clear the product cache. Errors from the data source
     * reach the subscriber as onError, and success always maps to true.
     */
    override fun saveEmatMappings(data: List<Product2EmatMapping>): Single<Boolean> =
        Single.just(data)
            .subscribeOn(Schedulers.computation())
            .doOnSubscribe { Logger2.info("products:storeMappings:start") }
            .map { productRepository.saveEmatMappings(it) }
            .doOnSuccess { Logger2.info("products:storeMappings:success") }
            .map { true }

    /**
     * The cache is cleared only after the data source call returns, so searches see the new
     * products on their next rebuild.
     */
    override fun saveProducts(products: List<Product>): Single<Boolean> = Single.just(products)
        .subscribeOn(Schedulers.computation())
        .doOnSubscribe { Logger2.info("products:store:start") }
        .map { productRepository.saveProducts(it) }
        .doOnSuccess { Logger2.info("products:store:success") }
        .doOnSuccess { clearCache() }
        .map { true }

    /**
     * Linear search over the cached list. If the cache was reset, this triggers a fresh load
     * first.
     */
    override fun findProductByMat(mat: String): Product? =
        products.get().find { it.mat == mat }

    override fun saveWarranties(data: List<ProductWarranty>): Single<Boolean> =
        Single.just(data)
            .subscribeOn(Schedulers.computation())
            .doOnSubscribe { Logger2.info("products:storeWarranties:start") }
            .map { productRepository.saveWarranties(it) }
            .doOnSuccess { Logger2.info("products:storeWarranties:success") }
            .map { true }

    override fun saveShelfLives(data: List<ProductShelfLife>): Single<Boolean> =
        Single.just(data)
            .subscribeOn(Schedulers.computation())
            .doOnSubscribe { Logger2.info("products:storeShelfLife:start") }
            .map { productRepository.saveShelfLives(it) }
            .doOnSuccess { Logger2.info("products:storeShelfLife:success") }
            .map { true }

    override fun updateProduct(product: Product): Single<Boolean> {
        return Single.fromCallable {
            try {
                val status = storageManagerLite.getDao2(Product::class.java)
                    .update(product)

                status > 0
            } catch (e: Exception) {
                Logger2.error(e, "Error updating entity - %s", product)
                false
            } invokeIf {
                // Package rows whose product_code equals the product's mat are deleted before the
                // current list is re-created, so the stored packages mirror product.packages. An
                // empty list leaves none.
                storageManagerLite.getDao2(ProductPackage::class.java)
                    .let { dao ->
                        dao.deleteBuilder()
                            .run {
                                where().eq("product_code", product.mat)
                                delete()
                            }

                        product.packages
                            .apply {
                                if (isNotEmpty()) dao.create(this)
                            }
                    }
                clearCache()
            }
        }
    }

    private fun filterProducts(products: List<Product>, search: Array<String>): List<Product> =
        when {
            // An empty word array means no filter, so the whole sorted list is returned.
            search.isNotEmpty() -> products.filter { it.searchContains(search) }
            else -> products
        }

    class ProductNameComparator : Comparator<Product> {

        override fun compare(s1: Product, s2: Product): Int {
            // Lowercasing with Locale.ROOT keeps the sort order the same whatever the device
            // locale is.
            val a = s1.name.lowercase(Locale.ROOT)
            val b = s2.name.lowercase(Locale.ROOT)
            return compareValues(a, b)
        }
    }
}
