/*
 * Server capability flags that Gson reads and writes through their lower-case SerializedName
 * strings, not the constant names.
 */
package sk.seldanex.sklad.data.json2.enums;

import com.google.gson.annotations.SerializedName;

public enum EJson2ServerFeature {
  @SerializedName("oauth") OAUTH,
  @SerializedName("search_lot") SEARCH_LOT,
  @SerializedName("search_wplace") SEARCH_WPLACE,
  @SerializedName("new_docs_notify") NEW_DOCS_NOTIFY,
  @SerializedName("db_upload") DB_UPLOAD,
  @SerializedName("log_upload") LOG_UPLOAD
}
