package app.barcode;

import app.functional.Function1;

import app.util.Lambda;
import app.util.Intrinsics;

// Regex pattern se vytvori tak, ze se z id vytvori ".*", napr 22.*
final class PrefixPatternMapper extends Lambda<CharSequence> implements Function1<ApplicationIdentifier, CharSequence> {
    public static final PrefixPatternMapper INSTANCE;


    @Override
    public final CharSequence invoke(ApplicationIdentifier it) {
        Intrinsics.e(it, "it");
        // The code goes into the regex unescaped; all codes are digits, so none adds regex syntax.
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
