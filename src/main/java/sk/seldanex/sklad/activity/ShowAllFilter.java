/*
 * Log line filter that accepts every line, empty ones included; LogActivity uses it for the load
 * that runs on each resume.
 */
package sk.seldanex.sklad.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ShowAllFilter extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final ShowAllFilter INSTANCE = new ShowAllFilter();

    ShowAllFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(String it) {
        return Boolean.TRUE;
    }
}
