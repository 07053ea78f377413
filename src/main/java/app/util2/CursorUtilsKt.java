package app.util2;

import android.database.Cursor;

import app.util.l_2;

/**
 * Each getter reads a column by name from the current row, so the cursor must already be
 * positioned on a row.
 */
public final class CursorUtilsKt {
    public static final boolean getBoolean(Cursor cursor, String col) {
        l_2.e(cursor, "<this>");
        l_2.e(col, "col");
        // Only a stored 1 counts as true. The values 0, 2 and -1 all give false.
        return getInt(cursor, col) == 1;
    }

    public static final double getDouble(Cursor cursor, String col) {
        l_2.e(cursor, "<this>");
        l_2.e(col, "col");
        return cursor.getDouble(cursor.getColumnIndex(col));
    }

    public static final int getInt(Cursor cursor, String col) {
        l_2.e(cursor, "<this>");
        l_2.e(col, "col");
        return cursor.getInt(cursor.getColumnIndex(col));
    }

    public static final long getLong(Cursor cursor, String col) {
        l_2.e(cursor, "<this>");
        l_2.e(col, "col");
        return cursor.getLong(cursor.getColumnIndex(col));
    }

    public static final String getStringOrEmpty(Cursor cursor, String col) {
        l_2.e(cursor, "<this>");
        l_2.e(col, "col");
        String string = cursor.getString(cursor.getColumnIndex(col));
        // A SQL NULL comes back as an empty string, never null.
        return string == null ? "" : string;
    }
}
