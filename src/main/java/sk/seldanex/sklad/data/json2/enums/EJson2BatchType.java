package sk.seldanex.sklad.data.json2.enums;

import serialization.JsonName;

/**
 * There are only two batch types, and their JSON values are the single letters R and V.
 */
public enum EJson2BatchType {
  @JsonName("R") Regular,
  @JsonName("V") Verification
}
