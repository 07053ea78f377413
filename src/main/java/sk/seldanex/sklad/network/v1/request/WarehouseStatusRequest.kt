/*
 * Builds the request body for a warehouse product-status query. Gson writes each field under its
 * snake_case key, and the device id and app version are passed up to JsonBaseRequest.
 */
package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest
import sk.seldanex.sklad.model.enums.EProductStatus
import com.google.gson.annotations.SerializedName

/**
 * When a request is built through this constructor, searchQuery defaults to null.
 */
data class WarehouseStatusRequest constructor(
	@field:SerializedName("product_status")
	internal val productStatus: Int,
	@field:SerializedName("id_warehouses")
	internal val warehouses: List<@JvmSuppressWildcards Int>,
	@field:SerializedName("search_query")
	internal val searchQuery: String? = null,
	override val deviceId: String,
	override val appVersion: String

) : JsonBaseRequest(
	deviceId = deviceId,
	appVersion = appVersion
) {
	/**
	 * Takes the EProductStatus enum and stores only its key, so the JSON carries the number rather
	 * than the enum name; searchQuery has no default here and must be given, even as null.
	 */
	constructor(
		status: EProductStatus,
		warehouses: List<Int>,
		searchQuery: String?,
		deviceId: String,
		appVersion: String
	) : this(
		productStatus = status.key,
		warehouses = warehouses,
		searchQuery = searchQuery,
		deviceId = deviceId,
		appVersion = appVersion
	)
}
