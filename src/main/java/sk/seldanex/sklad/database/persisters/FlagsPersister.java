/*
 * ORMLite persister that keeps a List of String flags in one STRING column as comma-joined text
 * and splits it back on read, dropping blank entries. Flags are written as they are, so a flag
 * containing a comma reads back as two flags. Null stays null in both directions, and an empty
 * list is stored as an empty string that reads back as an empty list. The Companion holder serves
 * one shared instance.
 */
package sk.seldanex.sklad.database.persisters;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

public final class FlagsPersister extends StringType {
    public static final Companion Companion = new Companion();
    /**
     * Singleton instance of the persister.
     */
    private static final FlagsPersister INSTANCE = new FlagsPersister();

    public FlagsPersister() {
        super(SqlType.STRING, new Class[]{List.class});
    }

    public static FlagsPersister getINSTANCE() {
        return Companion.getINSTANCE();
    }

    /**
     * The singleton instance of the persister.
     */
    public static FlagsPersister getSingleton() {
        return Companion.getSingleton();
    }

    /**
     * Convert a list of flags into a comma-separated string.
     */
    @Override
    public String javaToSqlArg(FieldType fieldType, Object javaObject) {
        List<String> mask = javaObject instanceof List ? (List<String>) javaObject : null;
        // A null transform makes joinToString append each element as it is, so a null element is
        // written as the text "null"; limit -1 means no truncation.
        return mask != null ? CollectionsKt.joinToString(mask, ",", "", "", -1, "...", null) : null;
    }

    /**
     * Parse a comma-separated string into a list of flags, skipping blank entries.
     */
    @Override
    public List<String> sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
        Iterable parts;
        ArrayList nonBlankParts;

        String stringValue = (String) (sqlArg instanceof String ? sqlArg : null);
        if (stringValue != null) {
            // Every piece is kept, empty ones included: "a,,b" splits into "a", "" and "b".
            parts = StringsKt.split(stringValue, new String[]{","}, false, 0);
        } else {
            parts = null;
        }
        if (parts != null) {
            nonBlankParts = new ArrayList();
            Iterator iterator = parts.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                String part = (String) element;
                // Whitespace-only pieces are dropped, but kept pieces keep any surrounding spaces.
                if (!StringsKt.isBlank(part)) {
                    nonBlankParts.add(element);
                }
            }
        } else {
            nonBlankParts = null;
        }
        // Null only when the column value was not a String; otherwise a list that may be empty.
        return nonBlankParts;
    }

    /**
     * Holder of the singleton instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final FlagsPersister getINSTANCE() {
            return FlagsPersister.INSTANCE;
        }

        public final FlagsPersister getSingleton() {
            return getINSTANCE();
        }
    }
}
