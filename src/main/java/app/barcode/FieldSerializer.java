/*
 * Serializes one Gs1Field as the ASCII 29 group separator, its identifier code and its raw data,
 * for ParsedBarcode.toDataString.
 */
package app.barcode;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

// separator a ai prida zpet
final class FieldSerializer extends Lambda<CharSequence> implements Function1<Gs1Field, CharSequence> {
    public static final FieldSerializer INSTANCE;

    @Override
    public final CharSequence invoke(Gs1Field it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // With GTIN and raw data 123, the result is the separator followed by 01123.
        return "\u001D" + it.getAi().getCode() + it.getRawData();
    }

    FieldSerializer() {
        super(1);
    }

    static {
        FieldSerializer serializer = new FieldSerializer();
        INSTANCE = serializer;
    }
}
