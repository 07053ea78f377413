/*
 * Defines the stored product record, mapped by ORMLite to the products table with product_code as
 * its key. The same object also serves list diffing, ordering by name and free-text search. Search
 * text is built once from the name, codes and package barcodes, then kept in a private cache. That
 * cache is filled lazily by searchContains, so initContainsSearch must be called again after those
 * fields or packages change. Weight is read through an inner Weight snapshot that converts the
 * brutto value to kilograms.
 */
package sk.seldanex.sklad.model

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import app.list.Diffable
import text.flatten
import java.io.Serializable
import java.util.Locale
import sk.seldanex.sklad.database.persisters.PricePersister
import sk.seldanex.sklad.model.enums.ELotLevel

@DatabaseTable(tableName = "products")
data class Product constructor(
        @field:DatabaseField(columnName = "product_code", id = true, index = true) var mat: String,
        @field:DatabaseField(columnName = "product_name") var name: String,
        @field:DatabaseField(columnName = "status") var active: Boolean = true,
        @field:DatabaseField(columnName = "category") var category: Int = 1,
        @field:DatabaseField(columnName = "base_unit") var unit: String,
        @field:DatabaseField(columnName = "barcode_unit") var barcodeUnit: String,
        @field:DatabaseField(columnName = "weight_brutto") var weightBrutto: Double,
        @field:DatabaseField(columnName = "weight_netto") var weightNetto: Double,
        @field:DatabaseField(columnName = "weight_unit") var weightUnit: String,
        @field:DatabaseField(columnName = "lot_level", dataType = DataType.ENUM_STRING) var lotLevel: ELotLevel = ELotLevel.NO_LOT,
        var eMat: String? = null,
        var ematList: List<String>? = null,
        @field:DatabaseField(columnName = "buy_price", persisterClass = PricePersister::class) var buyPrice: Price?,
        @field:DatabaseField(columnName = "sell_price", persisterClass = PricePersister::class) var sellPrice: Price?,
        @field:DatabaseField(columnName = "note") var note: String?,
        @field:DatabaseField(columnName = "user") var user: String) : Serializable, Comparable<Product>, Diffable<Product> {

    /**
     * ORMLite needs a no-argument constructor to create rows before filling fields, so every
     * required column gets an empty or zero default here.
     */
    constructor() : this("", "", true, 1, "", "", 0.0, 0.0, "", ELotLevel.NO_LOT,
            buyPrice = null, sellPrice = null, note = null, user = "")

    /**
     * These body properties carry no DatabaseField annotation, so ORMLite does not store them, and
     * equals and hashCode ignore them.
     */
    var packages: List<ProductPackage> = mutableListOf()
    var shelfLife: ProductShelfLife? = null
    var warranty: ProductWarranty? = null

    /**
     * Holds the lowercased, flattened search text; it stays null until first needed and is never
     * cleared automatically.
     */
    private var containsCheckFlatValue: String? = null

    override fun equalsItem(other: Product): Boolean = mat == other.mat

    /**
     * obsah sa vzdy povazuje za zmeneny
     */
    override fun areContentsTheSame(other: Product): Boolean = false

    /**
     * Compares every constructor property, but not packages, shelfLife, warranty or the search
     * cache, so products that differ only in those are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product) return false

        if (mat != other.mat) return false
        if (name != other.name) return false
        if (active != other.active) return false
        if (category != other.category) return false
        if (unit != other.unit) return false
        if (barcodeUnit != other.barcodeUnit) return false
        if (weightBrutto.compareTo(other.weightBrutto) != 0) return false
        if (weightNetto.compareTo(other.weightNetto) != 0) return false
        if (weightUnit != other.weightUnit) return false
        if (lotLevel != other.lotLevel) return false
        if (eMat != other.eMat) return false
        if (ematList != other.ematList) return false
        if (buyPrice != other.buyPrice) return false
        if (sellPrice != other.sellPrice) return false
        if (note != other.note) return false
        if (user != other.user) return false

        return true
    }

    /**
     * Mixes the same properties as equals with multiplier 31, with null counted as 0, so equal
     * products always hash alike.
     */
    override fun hashCode(): Int {
        var result = mat.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (active) 1 else 0)
        result = 31 * result + category
        result = 31 * result + unit.hashCode()
        result = 31 * result + barcodeUnit.hashCode()
        result = 31 * result + weightBrutto.hashCode()
        result = 31 * result + weightNetto.hashCode()
        result = 31 * result + weightUnit.hashCode()
        result = 31 * result + lotLevel.hashCode()
        result = 31 * result + (eMat?.hashCode() ?: 0)
        result = 31 * result + (ematList?.hashCode() ?: 0)
        result = 31 * result + (buyPrice?.hashCode() ?: 0)
        result = 31 * result + (sellPrice?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + user.hashCode()
        return result
    }

    /**
     * @return true ak ma produkt rovnaky material, EMAT alebo rovnaky cislo je v ematList
     */
    fun equalsEntry(inputValue: String?): Boolean {
        if (mat == inputValue) {
            return true
        }
        if (eMat?.equals(inputValue) == true) {
            return true
        }
        ematList?.also {
            if (it.contains(inputValue)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns a new snapshot, so later setWeight calls do not change a Weight obtained earlier.
     */
    fun getWeight(): Weight = Weight(weightBrutto, weightNetto, weightUnit)

    fun getWeightString(): String {
        // Shows brutto only, for example 2.5 with unit kg gives "2.5 kg".
        return "$weightBrutto $weightUnit"
    }

    fun setWeight(brutto: Double, netto: Double, unit: String) {
        weightBrutto = brutto
        weightNetto = netto
        weightUnit = unit
    }

    /**
     * pripravi text pre vyhladavanie z nazvu, kodov a ciarovych kodov
     */
    fun initContainsSearch() {
        // The parts are joined by single spaces, so a missing eMat or ematList leaves an empty
        // segment between spaces; for example name " Soap ", mat A1 and no other codes gives "Soap
        // A1    " plus the barcode unit.
        val sb = name.trim()
                .plus(" ")
                .plus(mat)
                .plus(" ")
                .plus(eMat ?: "")
                .plus(" ")
                .plus(ematList?.joinToString(separator = " ") ?: "")
                .plus(" ")
                .plus(packages.joinToString(separator = " "){
                    it.barcode
                })
                .plus(" ")
                .plus(barcodeUnit)

        this.containsCheckFlatValue = sb.lowercase(Locale.getDefault()).flatten()
    }

    fun searchContains(query: Array<String>): Boolean {

        // An empty query matches every product without building the cache.
        if (query.isEmpty()) {
            return true
        }

        if (containsCheckFlatValue == null) {
            initContainsSearch()
        }

        // Every word must occur as a substring (logical AND); words are used as given, so they
        // match only if the caller lowercased and flattened them like the stored text.
        for (word in query) {
            if (containsCheckFlatValue?.contains(word) != true) {
                return false
            }
        }

        return true
    }

    /**
     * Orders by name alone, so two different products with equal names compare as 0 even though
     * equals is false.
     */
    override fun compareTo(other: Product): Int = this.name.compareTo(other.name)

    inner class Weight(val brutto: Double, val netto: Double, val unit: String) {

        // Converts by unit, for example 2500 with "g" gives 2.5 and 2 with "t" gives 2000; any
        // other unit, including "kg", returns brutto unchanged.
        fun getBruttoWeightKg(): Double {
            return when (unit) {
                //TODO constraintCheck ci je unit valid?
                "mg" -> brutto / 1000000
                "g" -> brutto / 1000
                "t" -> brutto * 1000
                else -> brutto
            }
        }
    }
}
