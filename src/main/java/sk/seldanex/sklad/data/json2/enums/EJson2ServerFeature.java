package sk.seldanex.sklad.data.json2.enums;

import serialization.JsonName;

/**
 * Each tag is the lower-case form of its constant's name, e.g. SEARCH_LOT is "search_lot".
 */
public enum EJson2ServerFeature {
  @JsonName("oauth") OAUTH,
  @JsonName("search_lot") SEARCH_LOT,
  @JsonName("search_wplace") SEARCH_WPLACE,
  @JsonName("new_docs_notify") NEW_DOCS_NOTIFY,
  @JsonName("db_upload") DB_UPLOAD,
  @JsonName("log_upload") LOG_UPLOAD
}
