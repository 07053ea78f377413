/*
 * Holds one product record parsed from JSON with Gson, where each SerializedName annotation ties a
 * JSON key to a property whose Kotlin name may differ; for example, the key "id" fills mat and
 * "eid" fills eMat. The class has no logic of its own: it is a plain carrier for parsed values.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

/**
 * Packaging is described by base unit, pack, layer and pallet names plus conv factors between
 * pairs of them, each with an optional barcode. The keys eid_list, warranty_period and exp_limit
 * hold a nested array or objects rather than scalar values.
 */
data class JsonProduct(
    @SerializedName("id")
    val mat: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("category")
    val category: Int,
    @SerializedName("unit")
    val unit: String,

    @SerializedName("unit_pack")
    val unitPack: String?,
    @SerializedName("unit_lay")
    val unitLay: String?,
    @SerializedName("unit_pal")
    val unitPal: String?,

    @SerializedName("conv_unit_pack")
    val convUnitToPack: Double,
    @SerializedName("conv_pack_lay")
    val convPackToLay: Double,
    @SerializedName("conv_pack_pal")
    val convPackToPal: Double,
    @SerializedName("conv_lay_pal")
    val convLayToPal: Double,
    @SerializedName("conv_unit_lay")
    val convUnitToLay: Double,
    @SerializedName("conv_unit_pal")
    val convUnitToPal: Double,

    @SerializedName("bc_unit")
    val barcodeUnit: String,
    @SerializedName("bc_pack")
    val barcodePack: String?,
    @SerializedName("bc_oth")
    val barcodeOth: String?,
    @SerializedName("bc_lay")
    val barcodeLay: String?,
    @SerializedName("bc_pal")
    val barcodePal: String?,

    @SerializedName("weight_brutto")
    val weightBrutto: Double,
    @SerializedName("weight_netto")
    val weightNetto: Double,
    @SerializedName("weightUnit")
    val weightUnit: String,
    @SerializedName("needLot")
    val needLot: Boolean?,
    @SerializedName("needExp")
    val needExp: Boolean?,
    @SerializedName("eid")
    val eMat: String?,

    @SerializedName("eid_list")  // JSON array
    val ematList: List<String>?,

    @SerializedName("warranty_period")           // object/JSON
    val warranty: JsonPeriod?,

    @SerializedName("exp_limit")                 // object/JSON
    val expLimit: JsonPeriod?,

    @SerializedName("exp_validation")
    val expValidation: Boolean?
)
