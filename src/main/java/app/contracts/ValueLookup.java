/*
 * Lookup contract that is both a function from F to R and a Kotlin Lazy of R.
 */
package app.contracts;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

public interface ValueLookup<F, R> extends Function1<F, R>, Lazy<R> {

    R get(F find);
}
