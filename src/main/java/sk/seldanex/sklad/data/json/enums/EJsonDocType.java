package sk.seldanex.sklad.data.json.enums;

import serialization.JsonName;

/**
 * The tags mix lower- and upper-case forms such as "doc" and "PV"; they must stay exactly as
 * written.
 */
public enum EJsonDocType {
  @JsonName("sk") Inventura,
  @JsonName("doc") Doklad,
  @JsonName("ikp") IKP,
  @JsonName("PV") PrijemZVyroby,
  @JsonName("PV2") PrijemZVyroby2,
  @JsonName("VS") VydajDoSpotreby,
  @JsonName("VV") VydajDoVyroby,
  @JsonName("zia") Ziadanka,
  @JsonName("") Other
}
