/*
 * Reads typed values from the current row of a Cursor by column name, looking up the column index
 * on every call and then reading that position. The column must exist in the result set, because
 * the looked-up index goes straight to the typed getter.
 */
package app.util2;

import android.database.Cursor;

import kotlin.jvm.internal.Intrinsics;

public final class CursorUtilsKt {
    /**
     * True only when the stored integer is exactly 1, so 0, 2 or -1 all read as false.
     */
    public static final boolean getBoolean(Cursor cursor, String col) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        Intrinsics.checkNotNullParameter(col, "col");
        return getInt(cursor, col) == 1;
    }

    public static final double getDouble(Cursor cursor, String col) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        Intrinsics.checkNotNullParameter(col, "col");
        return cursor.getDouble(cursor.getColumnIndex(col));
    }

    public static final int getInt(Cursor cursor, String col) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        Intrinsics.checkNotNullParameter(col, "col");
        return cursor.getInt(cursor.getColumnIndex(col));
    }

    public static final long getLong(Cursor cursor, String col) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        Intrinsics.checkNotNullParameter(col, "col");
        return cursor.getLong(cursor.getColumnIndex(col));
    }

    public static final String getStringOrEmpty(Cursor cursor, String col) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        Intrinsics.checkNotNullParameter(col, "col");
        // A SQL NULL comes back from getString as null and is turned into an empty string, so
        // callers never receive null.
        String string = cursor.getString(cursor.getColumnIndex(col));
        return string == null ? "" : string;
    }
}
