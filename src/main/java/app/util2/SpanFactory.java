/*
 * Builds SpannableStrings with part of the text scaled in size by a RelativeSizeSpan;
 * createJoinedSpan joins two texts with a space and scales everything after the first.
 */
package app.util2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import kotlin.jvm.internal.Intrinsics;

public final class SpanFactory {
    public static final SpanFactory INSTANCE = new SpanFactory();

    private SpanFactory() {
    }

    public static final Spannable createJoinedSpan(String firstText, String secondText, float multiplier) {
        Intrinsics.checkNotNullParameter(firstText, "firstText");
        Intrinsics.checkNotNullParameter(secondText, "secondText");
        String fullText = firstText + ' ' + secondText;
        return createRelativeSpan(fullText, firstText.length(), fullText.length() - firstText.length(), multiplier);
    }

    /**
     * The end parameter is a length added to start. Null or empty text gives an empty
     * SpannableString, and a start plus length past the end of the text makes setSpan throw.
     */
    public static final Spannable createRelativeSpan(String text, int start, int end, float multiplier) {
        if ((text == null || (text.length() == 0)) ? false : true) {
            int startReal = start;
            // a negative start counts from the end of the text
            if (startReal < 0) {
                // For "abcdef" with start -3 and length 2, the span starts at 3 and covers "de".
                startReal = text.length() + startReal;
            }
            int end2 = startReal + end;
            Spannable spannable = new SpannableString(text);
            // Text inserted at either edge stays unscaled.
            spannable.setSpan(new RelativeSizeSpan(multiplier), startReal, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        return new SpannableString("");
    }
}
