/*
 * Lists the known SSCC formatters, each with a fixed name, and converts lists of them to and from
 * one comma-separated string. serialize joins the names with ","; deserialize splits on "," and
 * resolves each part through forName. Parts that match no name are dropped without error, so an
 * unknown name simply disappears when read back.
 */
package sk.seldanex.sklad.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public enum SSCCFormatter {
    ROSHEN("Roshen_SSCC");

    private final String formatterName;

    public static final Companion Companion = new Companion(null);

    private SSCCFormatter(String formatterName) {
        this.formatterName = formatterName;
    }

    public final String getFormatterName() {
        return formatterName;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Matching is exact and case-sensitive, and parts are not trimmed. Example:
         * "Roshen_SSCC,foo,Roshen_SSCC" gives [ROSHEN, ROSHEN], keeping the duplicate, while
         * "Roshen_SSCC, Roshen_SSCC" gives only [ROSHEN]. An empty input gives one empty part,
         * which matches nothing, so the result is an empty list.
         */
        public final List<SSCCFormatter> deserialize(String serialized) {

            Intrinsics.checkNotNullParameter(serialized, "formatters");

            // ignoreCase is false and a limit of 0 means no limit on the number of parts.
            List split = StringsKt.split(
                    serialized, new String[]{","}, false, 0
            );

            ArrayList<SSCCFormatter> arrayList = new ArrayList<>();
            Iterator iterator = split.iterator();

            while (iterator.hasNext()) {

                String name = (String) iterator.next();

                SSCCFormatter formatter = SSCCFormatter.Companion.forName(name);

                if (formatter != null) {
                    arrayList.add(formatter);
                }
            }

            return arrayList;
        }

        public final SSCCFormatter forName(String name) {

            Intrinsics.checkNotNullParameter(name, "name");

            // Linear scan over every constant; returns the first whose name equals the argument,
            // or null if none does.
            SSCCFormatter[] values = SSCCFormatter.values();
            int length = values.length;

            SSCCFormatter formatter;
            for (int i = 0; i < length; i++) {
                formatter = values[i];
                if (Intrinsics.areEqual(formatter.getFormatterName(), name)) {
                    return formatter;
                }
            }

            formatter = null;

            return formatter;
        }

        public final String serialize(List<? extends SSCCFormatter> formatters) {

            Intrinsics.checkNotNullParameter(formatters, "formatters");

            // Uses separator ",", no prefix or postfix, and a limit of -1, so the list is never
            // truncated and "..." is never used. An empty list gives "".
            return CollectionsKt.joinToString(
                    formatters,
                    ",",
                    "",
                    "",
                    -1,
                    "...",
                    new Function1<SSCCFormatter, CharSequence>() {

                        @Override
                        public final CharSequence invoke(SSCCFormatter format) {
                            Intrinsics.checkNotNullParameter(format, "it");
                            return format.getFormatterName();
                        }
                    }
            );
        }
    }
}
