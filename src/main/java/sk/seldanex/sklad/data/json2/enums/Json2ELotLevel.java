package sk.seldanex.sklad.data.json2.enums;

import serialization.JsonName;

/**
 * The constant order matches the tags "0" to "2", so ordinal() equals the numeric tag.
 */
public enum Json2ELotLevel {
  @JsonName("0") WithoutLot,
  @JsonName("1") HasLot,
  @JsonName("2") HasLotExpDate
}
