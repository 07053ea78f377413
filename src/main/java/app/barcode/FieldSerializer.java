package app.barcode;

import app.functional.Function1;

import app.util.Lambda;
import app.util.Intrinsics;

// separator a ai prida zpet
final class FieldSerializer extends Lambda<CharSequence> implements Function1<Gs1Field, CharSequence> {
    public static final FieldSerializer INSTANCE;

    @Override
    public final CharSequence invoke(Gs1Field it) {
        Intrinsics.e(it, "it");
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
