package sk.seldanex.sklad.data.json.enums;

import serialization.JsonName;

public enum EJsonMovementType {
  @JsonName("P") Prijem,
  @JsonName("V") Vydaj,
  /**
   * The tag of Vsetky, "PV", joins the tags of Prijem and Vydaj.
   */
  @JsonName("PV") Vsetky
}
