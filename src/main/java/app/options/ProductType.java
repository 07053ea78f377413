/*
 * Enumerates product types, each pairing an integer code with a label resource.
 */
package app.options;

import sk.seldanex.sklad.R;

public enum ProductType implements LabelledOption {
    MATERIAL(1, R.string.product_type_material),
    POLOTOVAR(2, R.string.product_type_polotovar),
    VYROBOK(3, R.string.product_type_vyrobok),
    TOVAR(4, R.string.product_type_tovar),
    OBAL(5, R.string.product_type_obal),
    SLUZBA(6, R.string.product_type_sluzba),
    /**
     * INE is declared last but carries code 0, so codes and ordinals differ: MATERIAL has ordinal
     * 0 and code 1.
     */
    INE(0, R.string.product_type_ine);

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
