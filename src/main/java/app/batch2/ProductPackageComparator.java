/*
 * Orders product packages by base-unit count in ascending order, so sorting puts the smallest
 * package first.
 */
package app.batch2;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import sk.seldanex.sklad.model.ProductPackage;

public final class ProductPackageComparator<T> implements Comparator<ProductPackage> {

    @Override public final int compare(ProductPackage it, ProductPackage it2) {
        return ComparisonsKt.compareValues(it.getAmountBaseUnits(), it2.getAmountBaseUnits());
    }
}
