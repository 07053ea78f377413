package sk.seldanex.sklad.data.json2.enums;

import serialization.JsonName;

public enum EJson2BatchDirection {
  @JsonName("I") In,
  @JsonName("O") Out,
  @JsonName("S") Stocktaking,
  @JsonName("T") Transfer,
  /**
   * Tags must stay distinct: "I" already means In, so InternalOrder uses "N".
   */
  @JsonName("N") InternalOrder,
  @JsonName("") Other
}
