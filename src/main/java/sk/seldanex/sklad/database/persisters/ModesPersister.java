/*
 * ORMLite persister that stores a List of EBatchMode in one STRING column as the constants' names
 * joined by commas, and rebuilds it on read with EBatchMode.valueOf, skipping blank segments. Null
 * maps to null both ways, and an empty list is stored as an empty string that reads back as an
 * empty list. The logic matches DirectionsPersister except for the enum type, and the Companion
 * holder exposes the one shared instance.
 */
package sk.seldanex.sklad.database.persisters;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sk.seldanex.sklad.model.enums.EBatchMode;

import kotlin.text.StringsKt;

public final class ModesPersister extends StringType {
    public static final Companion Companion = new Companion();
    /**
     * Singleton instance of the persister.
     */
    private static final ModesPersister INSTANCE = new ModesPersister();

    public ModesPersister() {
        super(SqlType.STRING, new Class[]{List.class});
    }

    public static ModesPersister getINSTANCE() {
        return Companion.getINSTANCE();
    }

    /**
     * The singleton instance of the persister.
     */
    public static ModesPersister getSingleton() {
        return Companion.getSingleton();
    }

    /**
     * Convert a list of batch modes into a comma-separated string of their names.
     */
    @Override
    public String javaToSqlArg(FieldType fieldType, Object javaObject) {
        // The cast is unchecked, and name() is called on each element, so a null element throws
        // NullPointerException.
        List<EBatchMode> modes = javaObject instanceof List ? (List<EBatchMode>) javaObject : null;
        // No prefix or postfix is added, and limit -1 means no truncation, so the "..." marker
        // never appears.
        return modes != null ? CollectionsKt.joinToString(modes, ",", "", "", -1, "...", new Function1<EBatchMode, CharSequence>() {
            @Override
            public CharSequence invoke(EBatchMode dir) {
                return dir.name();
            }
        }) : null;
    }

    /**
     * Parse a comma-separated string into a list of batch modes, skipping blank entries.
     */
    @Override
    public List<EBatchMode> sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
        Iterable parts;
        ArrayList nonBlankParts;

        String stringValue = (String) (sqlArg instanceof String ? sqlArg : null);
        if (stringValue != null) {
            // With ignoreCase false and limit 0, all pieces are kept, so "A,,B" yields three
            // pieces with an empty middle one.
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
                // Blank pieces drop out, but the others are not trimmed, so a piece with a leading
                // space would reach valueOf unchanged.
                if (!StringsKt.isBlank(part)) {
                    nonBlankParts.add(element);
                }
            }
        } else {
            nonBlankParts = null;
        }
        if (nonBlankParts != null) {
            // Sized to the number of non-blank names.
            List<EBatchMode> modes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlankParts, 10));
            Iterator iterator2 = nonBlankParts.iterator();
            while (iterator2.hasNext()) {
                String name = (String) iterator2.next();
                // valueOf is case-sensitive, and a name matching no constant throws
                // IllegalArgumentException, which aborts the whole read.
                modes.add(EBatchMode.valueOf(name));
            }
            return modes;
        }
        // Reached only when the column value was not a String.
        return null;
    }

    /**
     * Holder of the singleton instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final ModesPersister getINSTANCE() {
            return ModesPersister.INSTANCE;
        }

        public final ModesPersister getSingleton() {
            return getINSTANCE();
        }
    }
}
