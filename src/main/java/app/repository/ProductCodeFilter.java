/*
 * Adds a condition of the form `AND product_code IN (codes)` to an ORMLite Where when invoked as a
 * no-argument function. It changes that Where in place, so the query must run after it.
 */
package app.repository;

import com.j256.ormlite.stmt.Where;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import java.util.Arrays;

import sk.seldanex.sklad.model.ProductPackage;

final class ProductCodeFilter extends Lambda implements Function0 {
    final Where<ProductPackage, Object> where;
    final String[] productCodes;

    ProductCodeFilter(Where<ProductPackage, Object> where, String[] productCodes) {
        super(0);
        this.where = where;
        this.productCodes = productCodes;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        applyFilter();
        return Unit.INSTANCE;
    }

    public final void applyFilter() {
        try {
            Where<ProductPackage, Object> and = this.where.and();
            String[] productCodes = this.productCodes;
            // The codes are passed as a copied varargs array, so changes to the caller's array
            // after construction do not affect the condition.
            and.in("product_code", Arrays.copyOf(productCodes, productCodes.length));
        } catch (Throwable th) {
            // A checked SQLException from the query builder cannot be declared by invoke, so it is
            // rethrown unchanged as an unchecked throw.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
