package app.util2;

import e6.s_2;

import app.util.l_2;

import app.format.NumberFormatter;

import sk.seldanex.sklad.model.Price;

public final class PriceUtilsKt {
    public static final String formatPrice(Price price) {
        l_2.e(price, "<this>");
        // Result is the base amount formatted with the digit argument 3, then one space, then the
        // currency.
        return NumberFormatter.INSTANCE.format(price.getBase(), 3) + ' ' + price.getCurrency();
    }

    // Runs fn only when the condition holds and returns the condition unchanged
    public static final boolean invokeIf(boolean condition, p6.a_2<s_2> fn) {
        l_2.e(fn, "fn");
        if (condition) {
            fn.invoke();
        }
        return condition;
    }
}
