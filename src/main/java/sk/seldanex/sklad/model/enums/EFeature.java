/*
 * Feature flags, each identified by a short string key. A set of flags is stored as the keys
 * joined with "##". deserialize splits that text and maps each key through forKey, and any
 * unrecognized or null key collapses to Unknown.
 */
package sk.seldanex.sklad.model.enums;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.util2.Strings;

public enum EFeature {
    Inventura("inv"),
    Doklady("docs"),
    PrijemVydaj("prvy"),
    VP("vp"),
    VP2("vp2"),
    Consumption("cons"),
    IKP("ikp"),
    Requisitions("reqs"),
    Warehouses("whs"),
    WarehouseStatus("whstat"),
    WarehouseMovements("whmvmnt"),
    WarehousePlaces("wplcs"),
    InternalOrders("iord"),
    ProductionOuttake("prout"),
    PlacesHelp("phelp"),
    ProductCreate("can_create_products"),
    ProductEdit("can_edit_products"),
    ProductDelete("can_del_products"),
    /**
     * Unknown has an empty key, so forKey("") also returns Unknown. It is the fallback for every
     * unmatched key.
     */
    Unknown("");

    public static final String DELIMITER = "##";

    String mKey;

    EFeature(String tmpKey) {
        mKey = tmpKey;
    }

    /**
     * Returns a HashSet, so duplicates and several unknown keys each count once. For example,
     * "inv##foo##bar##inv" gives {Inventura, Unknown}, and the original order is lost.
     */
    public static Set<EFeature> deserialize(String values) {
        Set<EFeature> toRet = new HashSet<>();
        if (values == null || values.equals("")) {
            return toRet;
        }
        String[] array = Strings.split(values, DELIMITER);
        if (array != null) {
            for (String tmp : array) {
                toRet.add(EFeature.forKey(tmp));
            }
        }
        return toRet;
    }

    /**
     * Key matching is exact and case-sensitive, so "INV" gives Unknown.
     */
    public static EFeature forKey(String key) {
        if (key == null) {
            return Unknown;
        }
        for (EFeature tmpKey : EFeature.values()) {
            if (key.equals(tmpKey.mKey)) {
                return tmpKey;
            }
        }
        return Unknown;
    }

    public static String serialize(EFeature[] features) {
        return Strings.join(Arrays.asList(features).iterator(), DELIMITER);
    }

    @Override
    public String toString() {
        // Returns the key rather than the constant name, the same string that forKey matches.
        return mKey;
    }
}
