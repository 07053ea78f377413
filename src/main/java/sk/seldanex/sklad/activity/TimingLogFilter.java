/*
 * Log line filter keeping lines that contain " took " with a space on each side, case-sensitively,
 * so "query took 12 ms" passes but "overtook" does not.
 */
package sk.seldanex.sklad.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class TimingLogFilter extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final TimingLogFilter INSTANCE = new TimingLogFilter();

    TimingLogFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(String it) {
        return StringsKt.contains(it, " took ", false);
    }
}
