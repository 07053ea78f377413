package app.options;

import app.res.ids.StringRes;

/**
 * Codes differ from ordinals: MATERIAL has code 1 at ordinal 0, and INE has code 0 but is declared
 * last. Compare by code, not by ordinal.
 */
public enum ProductType implements LabelledOption {
    MATERIAL(1, StringRes.productTypeMaterial),
    POLOTOVAR(2, StringRes.productTypePolotovar),
    VYROBOK(3, StringRes.productTypeVyrobok),
    TOVAR(4, StringRes.productTypeTovar),
    OBAL(5, StringRes.productTypeObal),
    SLUZBA(6, StringRes.productTypeSluzba),
    INE(0, StringRes.productTypeIne);

    private final int code;
    private final int labelRes;

    ProductType(final int code, final int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    @Override // app.options.LabelledOption
    public int getLabelRes() {
        return this.labelRes;
    }

    public final int getCode() {
        return this.code;
    }
}
