package app.util2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.Iterator;
import java.util.List;

import app.util.l_2;

public final class SpanUtilsKt {

    /**
     * Appends prefix, then the items with separator between them, keeping their spans. For
     * example, [a, b] with ", " and "x: " gives "x: a, b". An empty list gives just prefix.
     */
    public static final Spannable joinSpans(List<? extends Spannable> spanList, CharSequence separator, CharSequence prefix) {
        l_2.e(spanList, "<this>");
        l_2.e(separator, "separator");
        l_2.e(prefix, "prefix");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(prefix);
        Iterator it = spanList.iterator();

        int index = 0;
        while (it.hasNext()) {
            int nextIndex = index + 1;
            Object item = it.next();
            if (index < 0) {
                f6.h_2.l();
            }
            Spannable span = (Spannable) item;
            if (index > 0) {
                builder.append(separator);
            }
            builder.append(span);
            index = nextIndex;
        }
        return builder;
    }

    public static final Spannable colorizeSpan(Spannable spannable, int color) {
        l_2.e(spannable, "<this>");
        // 18 is SPAN_INCLUSIVE_INCLUSIVE, so text added at either end is colored too. The
        // spannable is changed in place.
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), 18);
        return spannable;
    }
}
