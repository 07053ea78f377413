/*
 * Maps an ApplicationIdentifier to a regex fragment made of its code and ".*".
 * BarcodeParser.matchesPattern joins these fragments to test whether data holds the codes in list
 * order.
 */
package app.barcode;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

// Regex pattern se vytvori tak, ze se z id vytvori ".*", napr 22.*
final class PrefixPatternMapper extends Lambda<CharSequence> implements Function1<ApplicationIdentifier, CharSequence> {
    public static final PrefixPatternMapper INSTANCE;


    @Override
    public final CharSequence invoke(ApplicationIdentifier it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The codes contain only digits, so no regex escaping is needed. The blank code of INVALID
        // yields just ".*".
        return it.getCode() + ".*";
    }

    PrefixPatternMapper() {
        super(1);
    }

    static {
        PrefixPatternMapper mapper = new PrefixPatternMapper();
        INSTANCE = mapper;
    }
}
