/*
 * Log line filter that keeps lines containing "<--" or "-->", matched case-sensitively; a line
 * like "--> GET /items" passes, and one with neither marker is dropped.
 */
package sk.seldanex.sklad.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class HttpLogFilter extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final HttpLogFilter INSTANCE = new HttpLogFilter();

    HttpLogFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(String it) {
        return StringsKt.contains(it, "<--", false) || StringsKt.contains(it, "-->", false);
    }
}
