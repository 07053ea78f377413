/*
 * Holds the body of a login reply, which Gson maps from the JSON keys named in @SerializedName.
 * The body carries the enabled features, the user's name, warehouses, dynamic enums, pack
 * validation levels and SSCC formatters. It is a plain mutable holder: each field has a getter and
 * a setter. Only features gets a non-null default in the no-argument constructor. Every other
 * field stays null unless the JSON or the caller supplies it.
 */
package sk.seldanex.sklad.network.v1.response;

import java.util.List;

import sk.seldanex.sklad.data.json.JsonDynamicEnum;
import sk.seldanex.sklad.data.json.JsonZensaZa;
import sk.seldanex.sklad.data.json.JsonWarehouse;
import sk.seldanex.sklad.data.json.enums.EJsonFeature;

import com.google.gson.annotations.SerializedName;

public class LoginResponse
{
    @SerializedName("features")
	private EJsonFeature[] features;

    /**
     * The JSON key userName is stored as realName.
     */
    @SerializedName("userName")
	private String realName;

    @SerializedName("warehouses")
	private JsonWarehouse[] warehouses;

	@SerializedName("enums")
	private List<JsonDynamicEnum> dynamicEnums;

	/**
	 * The key pack_validation_level holds a list, stored as krtValidations.
	 */
	@SerializedName("pack_validation_level")
	private List<JsonZensaZa> krtValidations;

	@SerializedName("sscc_formatters")
	private List<String> ssccFormatters;

	public LoginResponse()
	{
		// Gson uses this constructor when one exists, so a reply without a features key gives an
		// empty array instead of null.
		this(new EJsonFeature[0], null, null, null, null, null);
	}

	public LoginResponse(EJsonFeature[] features, String realName, JsonWarehouse[] warehouses,
			List<JsonDynamicEnum> dynamicEnums, List<JsonZensaZa> krtValidations, List<String> ssccFormatters)
	{
		// Arrays and lists are kept as given, not copied, so the caller and this object share
		// them.
		this.features = features;
		this.realName = realName;
		this.warehouses = warehouses;
		this.dynamicEnums = dynamicEnums;
		this.krtValidations = krtValidations;
		this.ssccFormatters = ssccFormatters;
	}

	public final List<JsonDynamicEnum> getDynamicEnums()
	{
		return dynamicEnums;
	}


	public final EJsonFeature[] getFeatures()
	{
		return features;
	}


	/**
	 * Null-safe form of realName: it returns an empty string when no name is set. getRealName
	 * returns the raw value, which may be null.
	 */
	public final String getFullName()
	{
		return realName != null ? realName : "";
	}

	public final List<JsonZensaZa> getKrtValidations()
	{
		return krtValidations;
	}

	public final String getRealName()
	{
		return realName;
	}

	public final List<String> getSsccFormatters()
	{
		return ssccFormatters;
	}


	public final JsonWarehouse[] getWarehouses()
	{
		return warehouses;
	}

	public final void setDynamicEnums(List<JsonDynamicEnum> dynamicEnums)
	{
		this.dynamicEnums = dynamicEnums;
	}

	public final void setFeatures(EJsonFeature[] features)
	{
		this.features = features;
	}

	public final void setKrtValidations(List<JsonZensaZa> krtValidations)
	{
		this.krtValidations = krtValidations;
	}


	public final void setRealName(String realName)
	{
		this.realName = realName;
	}

	public final void setSsccFormatters(List<String> ssccFormatters)
	{
		this.ssccFormatters = ssccFormatters;
	}

	public final void setWarehouses(JsonWarehouse[] warehouses)
	{
		this.warehouses = warehouses;
	}
}
