/*
 * Joins styled text pieces into one builder and colors whole spannables, keeping the spans each
 * piece carries.
 */
package app.util2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SpanUtilsKt {

    /**
     * Appends the prefix, then each item with the separator placed only between items;
     * ["a","b","c"] with ", " and "> " gives "> a, b, c", and an empty list gives just the prefix.
     */
    public static final Spannable joinSpans(List<? extends Spannable> spanList, CharSequence separator, CharSequence prefix) {
        Intrinsics.checkNotNullParameter(spanList, "<this>");
        Intrinsics.checkNotNullParameter(separator, "separator");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(prefix);
        Iterator it = spanList.iterator();

        int index = 0;
        while (it.hasNext()) {
            int nextIndex = index + 1;
            Object item = it.next();
            // The index goes negative only after wrapping past Integer.MAX_VALUE items, and then
            // this throws instead of continuing.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            Spannable span = (Spannable) item;
            // Skipping the separator at index 0 keeps it from appearing right after the prefix.
            if (index > 0) {
                builder.append(separator);
            }
            builder.append(span);
            index = nextIndex;
        }
        return builder;
    }

    public static final Spannable colorizeSpan(Spannable spannable, int color) {
        Intrinsics.checkNotNullParameter(spannable, "<this>");
        // Text added at either end is colored too. The spannable is changed in place.
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }
}
