/*
 * Limits an editable field to non-negative decimals with a bounded number of fractional digits, by
 * testing the text each edit would produce against one pattern.
 */
package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class DecimalInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalInputFilter(int decimalsAfterZero) {
        // Matches digits with an optional dot and up to decimalsAfterZero more digits, or an empty
        // string, or a lone dot.
        Pattern compile = Pattern.compile("[0-9]+((\\.[0-9]{0," + decimalsAfterZero + "})?)||(\\.)?");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(\"[0-9]+((\\\\.[0-9\u2026tsAfterZero})?)||(\\\\.)?\")");
        this.pattern = compile;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(dest, "dest");
        // text as it would look after the edit; rejected when it is not a valid decimal
        CharSequence pseudoResult = kotlin.text.StringsKt.replaceRange(dest, dstart, dend, source.subSequence(start, end));
        Matcher matcher = this.pattern.matcher(pseudoResult);
        Intrinsics.checkNotNullExpressionValue(matcher, "pattern.matcher(pseudoResult)");
        // Null keeps the input and an empty string drops it; with 2 decimals, adding 5 to 12.34 is
        // dropped.
        if (matcher.matches()) {
            return null;
        }
        return "";
    }
}
