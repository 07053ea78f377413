/*
 * Stores and looks up warehouse products in a local ORM database and keeps four LRU caches of
 * lookup results in front of it. Save methods clear a table and rewrite it, and saveProducts then
 * empties the caches so later lookups read the new rows. Every product read goes through
 * loadProducts, which queries active products and then fills in their packages, emat codes,
 * warranty and shelf life from the other tables. Scans are resolved by a fallback chain: mat, then
 * emat mapping, then unit EAN, then barcode. KRT validation levels come from the session's current
 * user, and only when that user's config is ERP_API.
 */
package app.product

import app.account.UserAccount
import app.accounts.WarehouseLocalStore
import android.util.LruCache
import logging.Logger2
import app.registry.SettingsRepository
import app.registry.DaoHelper
import app.repository.OrmProductEmatMappingRepository
import app.repository.OrmProductPackageRepository
import app.repository.OrmProductShelfLifeRepository
import app.repository.ProductEmatMappingRepository
import app.repository.ProductPackageRepository
import app.repository.ProductShelfLifeRepository
import app.storage.SyncConfig
import app.util2.PriceUtilsKt.invokeIf
import com.j256.ormlite.dao.Dao
import rx.Observable
import sk.seldanex.sklad.model.Product
import sk.seldanex.sklad.model.Product2EmatMapping
import sk.seldanex.sklad.model.ProductPackage
import sk.seldanex.sklad.model.ProductShelfLife
import sk.seldanex.sklad.model.ProductWarranty
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.model.krt.ZensaZa
import sk.seldanex.sklad.model.krt.ZensaZaLevel
import sk.seldanex.sklad.model.lists.AdapterItemProduct

class ProductRepository(
	private val storageManager: DaoHelper,
	private val session: SettingsRepository,
 	private val securityManager: WarehouseLocalStore,
) : ProductDataSource {

	/**
	 * Each cache holds at most 100 keys, because LruCache counts every entry as 1 by default. A
	 * value is a whole result list, and empty lists are cached too, so a failed lookup is not
	 * queried again until clear().
	 */
	private val productCache = LruCache<String, List<Product>>(100)
	private val matCache = LruCache<String, List<Product>>(100)
	private val eanCache = LruCache<String, List<Product>>(100)
	private val barcodeCache = LruCache<String, List<Product>>(100)

	/**
	 * These are built on first use; the Product and warranty DAOs are instead fetched from
	 * storageManager on every call.
	 */
	private val ematMappingDao: ProductEmatMappingRepository by lazy { OrmProductEmatMappingRepository(storageManager) }
	private val packageDao: ProductPackageRepository by lazy { OrmProductPackageRepository(storageManager) }
	private val shelfLifeDao: ProductShelfLifeRepository by lazy { OrmProductShelfLifeRepository(storageManager) }
	private fun productDao(): Dao<Product, Any> = storageManager.getDao2(Product::class.java)
	private fun warrantyDao(): Dao<ProductWarranty, Any> = storageManager.getDao2(ProductWarranty::class.java)

	override fun clear() {
		productCache.evictAll()
		matCache.evictAll()
		eanCache.evictAll()
		barcodeCache.evictAll()
	}

	override fun saveEmatMappings(products: List<Product2EmatMapping>): Boolean {
		return try {
			// The old mappings are wiped before the new ones are saved, so the table ends up
			// holding only this list. The caches are not cleared here.
			storageManager.clearTable(Product2EmatMapping::class.java)
			ematMappingDao.saveMappings(products)
			return true
		} catch (e: Exception) {
			Logger2.error(e, "Error storing product mappings")
			return false
		}
	}

	override fun saveProducts(products: List<Product>): Boolean {
		return try {
			// The package table is cleared with the products, because packages are saved again
			// below from each product's packages list.
			storageManager.clearTable(Product::class.java)
			storageManager.clearTable(ProductPackage::class.java)
			productDao().create(products)

			products.flatMap { it.packages }
				.let { packageDao.saveAll(it) }

			// This runs only after both writes have succeeded, so cached lists built from the old
			// rows are dropped.
			clear()
			true
		} catch (e: Exception) {
			Logger2.error(e, "Error storing products")
			false
		}
	}

	override fun getProducts(): List<Product> {
		return try {
			loadProducts(false)
		} catch (e: Exception) {
			Logger2.error(e, "Error reading products")
			emptyList()
		}
	}

	/**
	 * Each stage runs only while nothing has been found yet, and the first stage that returns
	 * products wins. For example, if mat "A" has no product row but maps through emat to code "B",
	 * stage one caches an empty list under "A" in productCache, and stage two loads B and caches
	 * it under "A" in matCache.
	 */
	override fun findProductsByScannedItem(scannedItem: ScannedItem): List<Product> {
		val start = System.currentTimeMillis()
		return try {
			val steps = mutableListOf<Triple<String, Long, Int>>()
			var products = emptyList<Product>()
			val mat = scannedItem.mat
			if (!mat.isNullOrEmpty()) {
				val startTime = System.currentTimeMillis()
				// The put runs after a cache hit as well, which marks the key as recently used
				// again.
				products = productCache.get(mat) ?: loadProducts(true, mat)
				productCache.put(mat, products)
				steps += Triple("productId='%s'", System.currentTimeMillis() - startTime, products.size)
			}
			if (!mat.isNullOrEmpty() && products.isEmpty()) {
				val startTime = System.currentTimeMillis()
				// The mapping is queried even when matCache already holds the answer; with no
				// mapped codes, loadProducts gets an empty vararg and returns nothing.
				val codesByMat = ematMappingDao.findMatsByExternalId(mat)
				products = matCache.get(mat) ?: loadProducts(true, *codesByMat.toTypedArray())
				matCache.put(mat, products)
				steps += Triple("emat='%s'", System.currentTimeMillis() - startTime, products.size)
			}
			scannedItem.eanMj?.let { eanMj ->
				if (!eanMj.isBlank() && products.isEmpty()) {
					val startTime = System.currentTimeMillis()
					products = eanCache.get(eanMj) ?: findProductsByCode(eanMj)
					eanCache.put(eanMj, products)
					steps += Triple("EAN='%s'", System.currentTimeMillis() - startTime, products.size)
				}
			}
			scannedItem.barcode?.let { barcode ->
				if (!barcode.isBlank() && products.isEmpty()) {
					val startTime = System.currentTimeMillis()
					products = barcodeCache.get(barcode) ?: findProductsByCode(barcode)
					barcodeCache.put(barcode, products)
					steps += Triple("barcode='%s'", System.currentTimeMillis() - startTime, products.size)
				}
			}
			// Each entry in the log reads like productId='%s'[3ms;found=0], and entries are joined
			// with ";;".
			if (steps.isNotEmpty()) {
				Logger2.debug("PR:productLookup:steps %s", steps.joinToString(";;") { (step, msec, size) ->
					"$step[${msec}ms;found=$size]"
				})
			}
			Logger2.info("PR:productLookup took %d millis, found %d results [Thread:%s]",
				System.currentTimeMillis() - start, products.size, Thread.currentThread().name)
			products
		} catch (e: Exception) {
			Logger2.error(e, "Error getting matching products")
			emptyList()
		}
	}

	/**
	 * Returns null when there is no user or the user's config is not ERP_API; otherwise returns
	 * whatever the store gives for that user.
	 */
	private fun erpValidationsOf(user: UserAccount?): List<ZensaZa>? {
		return user?.takeIf {
			securityManager.getConfig(it) == SyncConfig.ERP_API
		}?.let {
			securityManager.getKrtValidations(it)
		}
	}

	override fun observeKrtValidations(): Observable<List<ZensaZa>?> {
		return session.observeUser().map { erpValidationsOf(it) }
	}

	override fun saveShelfLives(shelfLifeData: List<ProductShelfLife>): Boolean {
		return try {
			shelfLifeDao.saveAll(shelfLifeData)
			true
		} catch (e: Exception) {
			Logger2.error(e, "Error storing product shelflife")
			false
		}
	}

	/**
	 * Blocks the calling thread until the session observable emits its first user. The result is
	 * null when there are no validations at all, and Off when there are validations but none for
	 * the product's category.
	 */
	override fun getZensaZaLevel(product: Product): ZensaZaLevel? {
		return observeKrtValidations().toBlocking().first()
			?.let { validations ->
				validations.firstOrNull { it.category == product.category }
					?.level ?: ZensaZaLevel.Off
			}
	}

	override fun saveWarranties(warranties: List<ProductWarranty>): Boolean {
		return try {
			storageManager.clearTable(ProductWarranty::class.java)
			warrantyDao().create(warranties)
			true
		} catch (e: java.lang.Exception) {
			Logger2.error(e, "Error storing product warranties")
			false
		}
	}

	override fun searchAdapterItems(barcode: String): List<AdapterItemProduct> {
		val start = System.currentTimeMillis()
		return try {
			val items = findProductsByCode(barcode).let(ProductMapper::toAdapterItems)
			Logger2.info("PR:getSameItems took %d millis, found %d [Thread:%s]",
				System.currentTimeMillis() - start, items.size, Thread.currentThread().name)
			items
		} catch (e: java.lang.Exception) {
			Logger2.error(e, "Error getting same products")
			emptyList()
		}
	}

	/**
	 * Mats found in productCache are served from there. The rest are widened with their emat
	 * mappings and loaded together. If that load fails, the error is only logged and the products
	 * already taken from the cache are returned.
	 */
	override fun getProductsByMats(matSet: Set<String>): List<Product> {
		if (matSet.isEmpty()) {
			return ArrayList(0)
		}
		val startCache = System.currentTimeMillis()
		val loaded = ArrayList<Product>()
		val unloadedMats = HashSet(matSet)
		for (it in matSet) {
			val fromCache = productCache.get(it) ?: continue
			loaded.addAll(fromCache)
			unloadedMats.remove(it)
		}
		val msecCache = System.currentTimeMillis() - startCache
		Logger2.info("PR:readProducts[cache] took %d millis, loaded %d products from cache", msecCache, loaded.size)
		if (unloadedMats.isNotEmpty()) {
			val start = System.currentTimeMillis()
			try {
				// addAll keeps the original ids as well, so codes that match a product directly
				// and codes that only map through emat are loaded in one query.
				unloadedMats.addAll(ematMappingDao.findByExternalIds(unloadedMats).map { it.mat })
				loaded += loadProducts(true, *unloadedMats.toTypedArray())
				// The groups are keyed by each product's own mat, so a product reached through an
				// emat mapping is cached under its mat and not under the external id.
				loaded.groupBy { it.mat }
					.forEach { (mat, products) -> productCache.put(mat, products) }
				Logger2.info("PR:readProducts took %d millis, found %d [Thread:%s]",
					System.currentTimeMillis() - start, loaded.size, Thread.currentThread().name)
			} catch (e: java.lang.Exception) {
				Logger2.error(e, "Error reading products for with MatSet")
			}
		}
		return loaded
	}

	private fun queryProductsByCode(strict: Boolean, vararg codes: String): List<Product> {
		val result = productDao()
			.queryBuilder()
			.where()
			.eq("status", true)
		// With strict false no IN filter is built, and codes are not used.
		invokeIf(strict) { result.and().`in`("product_code", *codes) }
		return result.query()
	}

	private fun queryWarranties(strict: Boolean, vararg codes: String): List<ProductWarranty> {
		val result = warrantyDao()
			.queryBuilder()
			.where()
			.isNotNull("product_id")
		invokeIf(strict) { result.and().`in`("product_id", *codes) }
		return result.query()
	}

	private fun queryShelfLives(strict: Boolean, vararg codes: String): List<ProductShelfLife> {
		return if (strict) {
			// The non-strict branch calls findByProductIds with no arguments.
			shelfLifeDao.findByProductIds(*codes)
		} else shelfLifeDao.findByProductIds()
	}

	// strict limits every query to the given codes, otherwise all active products are loaded
	private fun loadProducts(strict: Boolean, vararg codes: String): List<Product> {
		val start = System.currentTimeMillis()
		// A strict call with no codes skips every query and returns an empty list, so a strict
		// load never turns into a load of the whole table.
		val products = if (!strict || codes.isNotEmpty()) queryProductsByCode(strict, *codes) else emptyList()
		val startPackages = System.currentTimeMillis()
		// The child queries run only when products were found. They take the same strict flag and
		// codes, so a non-strict load reads every child row.
		val packages = if (products.isEmpty()) emptyList() else packageDao.findByProductCodes(strict, *codes)
		val startEmat = System.currentTimeMillis()
		val emats = if (products.isEmpty()) emptyList() else ematMappingDao.findMatsByCodes(strict, *codes)
		val startWarranty = System.currentTimeMillis()
		val warranties = if (products.isEmpty()) emptyList() else queryWarranties(strict, *codes)
		val startShelfLife = System.currentTimeMillis()
		val shelfLives = if (products.isEmpty()) emptyList() else queryShelfLives(strict, *codes)
		val endShelfLife = System.currentTimeMillis()
		// Child rows are joined to a product by matching their productCode or productId, or the
		// emat's mat, against the product's mat. Rows with no matching product are dropped.
		val packagesByCode = packages.groupBy { it.productCode }
		val ematsByMat = emats.groupBy { it.mat }
		val warrantiesByProductId = warranties.groupBy { it.productId }
		val shelfLivesByProductId = shelfLives.groupBy { it.productId }
		products.forEach {
			it.packages = packagesByCode[it.mat] ?: emptyList()
			it.ematList = ematsByMat[it.mat]?.map { emat -> emat.emat } ?: emptyList()
			// Only the first warranty and shelf-life row per product is kept. The groups come from
			// groupBy, so a present group is never empty.
			it.warranty = warrantiesByProductId[it.mat]?.first()
			it.shelfLife = shelfLivesByProductId[it.mat]?.first()
		}
		Logger2.debug(
			"PR:loadProducts products=%dms packages=%dms emat=%dms warranty=%dms shelflife=%dms",
			startPackages - start, startEmat - startPackages, startWarranty - startEmat,
			startShelfLife - startWarranty, endShelfLife - startShelfLife
		)
		Logger2.info("PR:loadProducts took %d ms size=%d [Thread:%s]", System.currentTimeMillis() - start, products.size, Thread.currentThread().name)
		return products
	}

	private fun findProductsByCode(barcode: String): List<Product> {
		// Matches on the product's unit barcode and on any package barcode. For example, if a
		// package of P1 and the unit barcode of P2 both match, the codes are [P1, P2].
		val products = productDao().queryForEq("barcode_unit", barcode)
		val byPackageCode = packageDao.findByBarcode(barcode)
			.map { it.productCode }
		val byMatCode = products.map { it.mat }
		// The rows from the first query are used only for their mat. They are reloaded here so the
		// status filter and the child data are applied, and distinct removes a product that
		// matched both ways.
		return loadProducts(true, *(byPackageCode + byMatCode).distinct().toTypedArray())
	}
}
