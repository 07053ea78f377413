/*
 * Gives each SSCC formatter its label in the formatter dropdown. A single shared instance is used.
 */
package sk.seldanex.sklad.batch.sscc;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.SSCCFormatter;

final class SSCCEntryActivity$FormatterNameMapper extends Lambda<String> implements Function1<SSCCFormatter, String>
{
    public static final SSCCEntryActivity$FormatterNameMapper INSTANCE = new SSCCEntryActivity$FormatterNameMapper();

    SSCCEntryActivity$FormatterNameMapper() {
        super(1);
    }

    @Override
    public final String invoke(SSCCFormatter formatter) {
        // Falls back to GS1 standard when the formatter is null or has no name, as for the default
        // null entry.
        String name = "GS1 standard";
        if (formatter != null) {
            String formatterName = formatter.getFormatterName();
            if (formatterName != null) {
                name = formatterName;
            }
        }
        return name;
    }
}
