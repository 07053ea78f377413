/*
 * Lists the supported currencies, each with a display name and a printed sign exposed through
 * final getters; the constant names are ISO 4217 codes.
 */
package sk.seldanex.sklad.model;

public enum Currency {
    EUR("Euro", "€"),
    CZK("Czech koruna", "Kč"),
    PLN("Polish złoty", "zł"),
    HUF("Hungarian forint", "Ft"),
    GBP("British pound", "£"),
    USD("US dollar", "$"),
    RUB("Russian ruble", "₽"),
    UAH("Ukrainian hryvnia", "₴");

    private final String displayName;
    private final String sign;

    Currency(String displayName, String sign) {
        this.displayName = displayName;
        this.sign = sign;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getSign() {
        return sign;
    }
}
