/*
 * Provides the app's DaoContainer on an OrmLite helper over an in-memory SQLite database, for
 * repository tests. The first open runs onCreate, which creates a table for each class in
 * ModelRegistry.modelClasses. getDao2, query2 and clearTable then work on those tables. The DAO
 * methods and clearTable wrap SQLException in IllegalStateException, so callers handle no checked
 * exception.
 */
package app.batch3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import app.database.ModelRegistry;
import app.database.RowCursor;
import app.registry.DaoContainer;
import app.util2.CursorUtilsKt;

import sk.seldanex.sklad.R;

/**
 * The app's tables, configured by R.raw.config, in an in-memory database: the DaoContainer the
 * repositories run on while ScannerDbHelper waits for the app component.
 */
public final class TestDatabase extends OrmLiteSqliteOpenHelper implements DaoContainer {

    public TestDatabase(Context context) {
        // A null database name makes SQLiteOpenHelper keep the database in memory, so each
        // instance starts empty; R.raw.config is the OrmLite table configuration file.
        super(context, null, null, 1, R.raw.config);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // An SQLException on any class stops the loop, so the classes after it get no table.
            for (Class<?> clazz : ModelRegistry.modelClasses) {
                TableUtils.createTable(connectionSource, clazz);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The version is fixed at 1 and the database lives only in memory, so there is never an older
     * schema to upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @Override
    public <T> Dao<T, Object> getDao2(Class<T> clz) {
        try {
            // OrmLite's DAO is returned typed with an Object id, which is the shape DaoContainer
            // asks for.
            return getDao(clz);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public RowCursor query2(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        // The query has no grouping and no having clause; selectionArgs fill the ? marks of
        // selection in order.
        Cursor cursor = getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
        // Each getter looks the column up by name on the current row. A caller must call
        // moveToNext before the first read and close when done, because the wrapper owns the
        // cursor.
        return new RowCursor() {
            public String getString(String column) { return CursorUtilsKt.getStringOrEmpty(cursor, column); }
            public boolean getBoolean(String column) { return CursorUtilsKt.getBoolean(cursor, column); }
            public int getInt(String column) { return CursorUtilsKt.getInt(cursor, column); }
            public long getLong(String column) { return CursorUtilsKt.getLong(cursor, column); }
            public double getDouble(String column) { return CursorUtilsKt.getDouble(cursor, column); }
            public boolean moveToNext() { return cursor.moveToNext(); }
            public int getCount() { return cursor.getCount(); }
            public boolean isNull(String column) { return cursor.isNull(cursor.getColumnIndex(column)); }
            public void close() { cursor.close(); }
        };
    }

    @Override
    public <T> void clearTable(Class<T> clz) {
        try {
            // Deletes every row of the class's table and keeps the table itself.
            TableUtils.clearTable(connectionSource, clz);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
