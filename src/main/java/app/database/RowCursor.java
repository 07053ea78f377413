/*
 * A forward-only, read-only cursor over query rows, with values read by column name and an
 * explicit close.
 */
package app.database;

import org.jetbrains.annotations.NotNull;

public interface RowCursor {
    String getString(@NotNull String column);

    boolean getBoolean(@NotNull String column);

    int getInt(@NotNull String column);

    long getLong(@NotNull String column);

    double getDouble(@NotNull String column);

    boolean moveToNext();

    int getCount();

    boolean isNull(@NotNull String column);

    void close();
}
