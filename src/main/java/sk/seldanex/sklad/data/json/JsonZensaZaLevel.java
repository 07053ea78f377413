package sk.seldanex.sklad.data.json;

import serialization.JsonName;

/**
 * The levels run from Off to Error; reordering the constants changes their ordinal() values.
 */
public enum JsonZensaZaLevel {
  @JsonName("") Off,
  @JsonName("W") Warning,
  @JsonName("E") Error
}
