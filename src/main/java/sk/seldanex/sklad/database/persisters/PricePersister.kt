/*
 * ORMLite column persister that stores a Price as a JSON string and rebuilds it on read. Gson
 * serializes Price.base and the currency through DatabasePrice. Non-Price values and null or blank
 * columns become null.
 */
package sk.seldanex.sklad.database.persisters

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.field.types.StringType
import sk.seldanex.sklad.model.Price

class PricePersister : StringType(SqlType.STRING, arrayOf(Price::class.java)) {
    private val gson = Gson()

    /**
     * JSON shape of the column; its "price" key holds Price.base.
     */
    data class DatabasePrice(
        @SerializedName("price")
        val price: Double,
        @SerializedName("currency")
        val currency: String
    )

    override fun javaToSqlArg(fieldType: FieldType, obj: Any?): String? {
        val price = obj as? Price ?: return null
        // For example, a base of 12.5 in EUR is stored as {"price":12.5,"currency":"EUR"}.
        return gson.toJson(DatabasePrice(price.base, price.currency))
    }

    override fun sqlArgToJava(fieldType: FieldType, sqlArg: Any?, columnPos: Int): Price? {
        // A blank column returns null before Gson parses anything.
        val value = (sqlArg as? String)?.takeIf { !it.isBlank() } ?: return null
        val databasePrice = gson.fromJson(value, DatabasePrice::class.java)
        return databasePrice?.let { Price(it.price, it.currency) }
    }

    companion object {
        @JvmStatic
        val INSTANCE = PricePersister()

        // Looked up reflectively by ORMLite as the persister's static factory
        @JvmStatic
        fun getSingleton(): PricePersister = INSTANCE
    }
}
