package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

/**
 * JSON object for a period given in years, months and days
 */
data class JsonPeriod(
                         @SerializedName("years")
                         val years: Int,
                         @SerializedName("months")
                         val months: Int,
                         @SerializedName("days")
                         val days: Int
) {
}
