package app.document

import rx.Observable
import rx.Single
import rx.subjects.BehaviorSubject
import sk.seldanex.sklad.model.Product
import sk.seldanex.sklad.model.Product2EmatMapping
import sk.seldanex.sklad.model.ProductShelfLife
import sk.seldanex.sklad.model.ProductWarranty

/**
 * The product catalogue for screens and commands: a cached, searchable list over the stored
 * products, and saves that reset that cache.
 */
interface ProductRepository {

    fun observeOnlineStatus(): Observable<Boolean>

    /**
     * Products matching each search text, paired with the text they answer.
     */
    fun observeProductsByMat(search: BehaviorSubject<String>): Observable<Pair<String, List<Product>>>

    fun clearCache()

    fun saveProduct(product: Product): Single<Boolean>

    fun deleteProduct(product: Product)

    fun saveEmatMappings(data: List<Product2EmatMapping>): Single<Boolean>

    fun saveProducts(products: List<Product>): Single<Boolean>

    fun findProductByMat(mat: String): Product?

    fun saveWarranties(data: List<ProductWarranty>): Single<Boolean>

    fun saveShelfLives(data: List<ProductShelfLife>): Single<Boolean>

    fun updateProduct(product: Product): Single<Boolean>
}
