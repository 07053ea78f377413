/*
 * Formats a price with three decimals and its currency, and offers a helper that runs a callback
 * only when a condition holds.
 */
package app.util2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;


import sk.seldanex.sklad.model.Price;

public final class PriceUtilsKt {
    public static final String formatPrice(Price price) {
        Intrinsics.checkNotNullParameter(price, "<this>");
        // Base 2.5 in currency EUR gives "2.500 EUR" in an English locale.
        return LocaleFormatter.formatNumberWithDigits(price.getBase(), 3) + ' ' + price.getCurrency();
    }

    // Runs fn only when the condition holds and returns the condition unchanged
    public static final boolean invokeIf(boolean condition, kotlin.jvm.functions.Function0<Unit> fn) {
        Intrinsics.checkNotNullParameter(fn, "fn");
        if (condition) {
            fn.invoke();
        }
        return condition;
    }
}
