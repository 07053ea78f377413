/*
 * Adds a condition of the form `AND mat IN (codes)` to an ORMLite Where when invoked as a
 * no-argument function. It is built around a Where that is already in progress and changes that
 * Where in place, so it must run before the query is executed.
 */
package app.repository;

import com.j256.ormlite.stmt.Where;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import java.util.Arrays;

import sk.seldanex.sklad.model.Product2EmatMapping;

final class MatCodeFilter extends Lambda implements Function0 {
    final Where<Product2EmatMapping, Object> where;
    final String[] productCodes;

    MatCodeFilter(Where<Product2EmatMapping, Object> where, String[] productCodes) {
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
            Where<Product2EmatMapping, Object> and = this.where.and();
            String[] productCodes = this.productCodes;
            // Arrays.copyOf passes a fresh copy of the codes as the varargs values, so later
            // changes to the caller's array do not reach the built query.
            and.in("mat", Arrays.copyOf(productCodes, productCodes.length));
        } catch (Throwable th) {
            // and() and in() can throw checked SQLException, which Function0.invoke cannot
            // declare, so the exception is rethrown unchecked and unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
