/*
 * Fills a ZPL template by replacing each "[#key]" placeholder with the text that config's
 * formatter for that key makes from the item. A placeholder with no formatter, or whose formatter
 * returns null, stays in the output unchanged.
 */
package app.printer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import logging.Logger2;

public final class TemplateFiller {

    public static final TemplateFiller INSTANCE = new TemplateFiller();

    private TemplateFiller() {
    }

    // Drops the leading "[#" and the trailing "]" of a placeholder
    private final String stripBrackets(String placeholder) {
        String substring = placeholder.substring(2, placeholder.length() - 1);
        return substring;
    }

    private final List<String> findMatches(String text, String regex) {
        ArrayList<String> list;
        // A null template yields no placeholders, so fill returns null unchanged.
        if (text == null) {
            return CollectionsKt.emptyList();
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);

        ArrayList<String> list2 = new ArrayList<>();
        while (matcher.find()) {
            list2.add(matcher.group());
        }
        list = list2;
        return list;
    }

    public final <T> String fill(Map<String, ? extends ValueFormatter<? super T>> config, String zplTemplate, T item) {
        String result = zplTemplate;

        // The match is non-greedy within a line, so "[#a] x [#b]" gives two placeholders with the
        // keys "a" and "b".
        for (String placeholder : findMatches(result, "\\[#.*?\\]")) {
            ValueFormatter<? super T> formatter = config.get(INSTANCE.stripBrackets(placeholder));

            if (formatter == null) {
                continue;
            }
            String format = formatter.format(item);
            if (format == null) {
                continue;
            }
            String message = "replacing '" + placeholder + "' with '" + format + "'";
            Logger2.debug(message);
            // Replaces every occurrence at once, case-sensitively. The match list comes from the
            // original template, so inserted text is never scanned again. A repeated placeholder
            // runs its formatter again but finds nothing left to replace.
            result = StringsKt.replace(result, placeholder, format, false);
        }
        return result;
    }

}
