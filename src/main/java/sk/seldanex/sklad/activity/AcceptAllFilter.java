/*
 * Log line filter that keeps every line: invoke returns true for any string, so the All button in
 * LogActivity shows the whole log.
 */
package sk.seldanex.sklad.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AcceptAllFilter extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final AcceptAllFilter INSTANCE = new AcceptAllFilter();

    AcceptAllFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(String it) {
        return Boolean.TRUE;
    }
}
