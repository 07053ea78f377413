package sk.seldanex.sklad.data.json2.enums;

import serialization.JsonName;

public enum EJson2DocDirection {
    @JsonName("I") In,
    @JsonName("O") Out,
    /**
     * All is a third value alongside In and Out, not a combination of the two.
     */
    @JsonName("") All
}
