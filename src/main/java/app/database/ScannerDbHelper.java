/*
 * Opens and maintains the app's SQLite database through ORMLite. On a fresh install it registers
 * custom field persisters, creates one table per ModelRegistry model class and adds four document
 * views. On an existing install it applies schema steps one version at a time from the installed
 * version up to DATABASE_VERSION, reporting each step and the current table list to
 * AnalyticsManager. At run time it hands out cached DAOs, wraps raw queries as RowCursor, clears
 * tables and can copy the database file into an export folder.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataPersisterManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import logging.Logger2;
import app.registry.AnalyticsManager;
import app.registry.DaoContainer;
import app.util2.CursorUtilsKt;
import app.util2.ErrorFormatter;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.database.persisters.DateCalendarPersister;
import sk.seldanex.sklad.database.persisters.DateTimeCalendarPersister;
import sk.seldanex.sklad.database.persisters.DirectionsPersister;
import sk.seldanex.sklad.database.persisters.FlagsPersister;
import sk.seldanex.sklad.database.persisters.ModesPersister;
import sk.seldanex.sklad.database.persisters.PlacesPersister;
import sk.seldanex.sklad.database.persisters.PricePersister;
import sk.seldanex.sklad.database.persisters.SerializedMapPersister;

/**
 * Serves as the DaoContainer, so callers get DAOs, row cursors and table clearing through this one
 * helper instead of touching ORMLite or SQLiteDatabase directly.
 */
public final class ScannerDbHelper extends OrmLiteSqliteOpenHelper implements DaoContainer {

    private static final String DATABASE_NAME = "ts.scanner.db";
    /**
     * Must equal the highest version with a case in onUpgrade; raising it to 46 without adding
     * case 46 makes the upgrade loop reach the default branch and throw.
     */
    private static final int DATABASE_VERSION = 45;

    /**
     * Kept for the WarehouseMigration calls made during upgrade steps 35 and 40.
     */
    private final Context context;

    /**
     * Filled lazily by getDao2 and never evicted, so each model class maps to the first DAO
     * ORMLite returned for it.
     */
    private final Map<Class, Dao<?, Object>> daoCache = new HashMap<>();

    public ScannerDbHelper(final Context context) {
        // The last argument is a raw resource id that ORMLite's open helper reads as its table
        // configuration file; the null argument selects the default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.config);
        this.context = context;
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase, final ConnectionSource connectionSource) {
        Logger2.d("[ORM] persisters initialization...");
        // Registration has to come before the createTable loop, because ORMLite looks up these
        // persisters when it maps model fields of custom types.
        DataPersisterManager.registerDataPersisters(
                SerializedMapPersister.getSingleton(),
                DirectionsPersister.getSingleton(),
                ModesPersister.getSingleton(),
                DateCalendarPersister.getSingleton(),
                DateTimeCalendarPersister.getSingleton(),
                PlacesPersister.getSingleton(),
                PricePersister.getSingleton(),
                FlagsPersister.getSingleton()
        );

        Logger2.d("[ORM] tables initialization...");
        try {
            // Any SQLException stops the loop and is rethrown unchecked, so a failed install does
            // not leave the helper half set up without notice.
            for (Class<?> clazz : ModelRegistry.modelClasses) {
                TableUtils.createTable(connectionSource, clazz);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Failed to initialize database", e);
        }

        Logger2.d("[ORM] views initialization...");
        // This view and view_active_doc_batches both select batches by type; the active variant
        // also limits status to 1 or 4.
        sqLiteDatabase.execSQL("CREATE VIEW IF NOT EXISTS \"view_doc_batches\" AS SELECT * FROM batches WHERE type = \"Doklad\";");
        // The LEFT JOIN combined with the document_id NOT NULL filter keeps only batches that have
        // at least one document, so the result behaves like an inner join with batch status and
        // user added.
        sqLiteDatabase.execSQL("CREATE VIEW IF NOT EXISTS \"view_doc_by_status\" AS SELECT d.*, b.status, b.user FROM view_doc_batches AS b LEFT JOIN documents AS d ON d.batch_id = b.batch_id WHERE d.document_id NOT NULL;");
        sqLiteDatabase.execSQL("CREATE VIEW IF NOT EXISTS \"view_active_doc_batches\" AS SELECT * FROM batches WHERE type = \"Doklad\" AND (status = 1 OR status = 4);");
        sqLiteDatabase.execSQL("CREATE VIEW IF NOT EXISTS \"view_active_docs\" AS SELECT d.*, b.status, b.user FROM view_active_doc_batches AS b LEFT JOIN documents AS d ON d.batch_id = b.batch_id WHERE d.document_id NOT NULL;");

        Logger2.d("[ORM] DB created");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final ConnectionSource connectionSource, final int oldVersion, final int newVersion) {
        // Steps start one past the installed version. For example oldVersion 28 gives v 29 and
        // runs steps 29 through 45 in order, while oldVersion 27 gives v 28 and is rejected by the
        // next check.
        int v = oldVersion + 1;
        // Installed versions 1 to 27 have no upgrade steps here, so the upgrade refuses them
        // rather than starting from an incomplete schema.
        if (v > 1 && v < 29) {
            throw new IllegalArgumentException("Unsupported old version. Please reinstall the app");
        }
        for (int i = v; i <= newVersion; i++) {
            Logger2.d("[ORM] dbVersionUpgrade: %s", i);
            // Runs before each step, so analytics records the tables present before step i changes
            // the schema, together with the step number set on the next line.
            fetchTableNames(sqLiteDatabase);
            AnalyticsManager.setDbVersionUpgrade(i);
            // Each case holds the changes that bring the schema from version i minus 1 to version
            // i. Cases must stay in ascending order of meaning, because later steps assume the
            // earlier ones have run.
            switch (i) {
                case 29: {
                    sqLiteDatabase.execSQL("DROP INDEX \"P2E_emat\";");
                    sqLiteDatabase.execSQL("CREATE INDEX \"emat__emat\" on product2emat (emat ASC);");
                    sqLiteDatabase.execSQL("CREATE INDEX \"emat__mat\" on product2emat (mat ASC);");
                }
                break;
                case 30: {
                    sqLiteDatabase.execSQL("CREATE TABLE version (id TEXT PRIMARY KEY, version TEXT);");
                }
                break;
                case 31: {
                    sqLiteDatabase.execSQL("ALTER TABLE document_items ADD COLUMN warehouse NUMBER NOT NULL DEFAULT(-1);");
                }
                break;
                case 32: {
                    sqLiteDatabase.execSQL("ALTER TABLE scanned_items ADD COLUMN wplace2 TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE batches ADD COLUMN warehouse2 INTEGER;");
                }
                break;
                case 33: {
                    sqLiteDatabase.execSQL("CREATE TABLE warehouse_places (place_id TEXT PRIMARY KEY NOT NULL, warehouse_id INTEGER NOT NULL, place_name TEXT, user TEXT NOT NULL);");
                    sqLiteDatabase.execSQL("CREATE INDEX \"warehouse_places__place_id\" on warehouse_places (place_id ASC);");
                    sqLiteDatabase.execSQL("CREATE INDEX \"warehouse_places__warehouse_id\" on warehouse_places (warehouse_id ASC);");
                    sqLiteDatabase.execSQL("CREATE INDEX \"warehouse_places__user\" on warehouse_places (user ASC);");
                }
                break;
                case 34: {
                    sqLiteDatabase.execSQL("ALTER TABLE scanned_items ADD COLUMN base_price REAL NOT NULL DEFAULT (0);");
                }
                break;
                case 35: {
                    sqLiteDatabase.execSQL("CREATE TABLE warehouses (entity_id INTEGER PRIMARY KEY NOT NULL, warehouse_id INTEGER NOT NULL, description TEXT, readable INTEGER DEFAULT(0), writeable INTEGER DEFAULT(0), wp_active INTEGER DEFAULT(0), user TEXT NOT NULL);");
                    sqLiteDatabase.execSQL("CREATE INDEX \"warehouses__id\" on warehouses (warehouse_id ASC);");
                    sqLiteDatabase.execSQL("CREATE INDEX \"warehouses__user\" on warehouses (user ASC);");
                    // Runs after the warehouses table and its indexes exist, since the migration
                    // is given the same database.
                    WarehouseMigration.migrate(context, sqLiteDatabase);
                }
                break;
                case 36: {
                    // Repeats the statements from steps 30 through 34 and ignores each
                    // SQLException, so a table or column that already exists does not abort the
                    // upgrade. Only the first statement of each earlier step is retried, apart
                    // from the paired ALTERs from step 32.
                    try {
                        sqLiteDatabase.execSQL("CREATE TABLE version (id TEXT PRIMARY KEY, version TEXT);");
                    } catch (android.database.SQLException ignore) {
                    }
                    try {
                        sqLiteDatabase.execSQL("ALTER TABLE document_items ADD COLUMN warehouse NUMBER NOT NULL DEFAULT(-1);");
                    } catch (android.database.SQLException ignore) {
                    }
                    try {
                        sqLiteDatabase.execSQL("ALTER TABLE scanned_items ADD COLUMN wplace2 TEXT;");
                        sqLiteDatabase.execSQL("ALTER TABLE batches ADD COLUMN warehouse2 INTEGER;");
                    } catch (android.database.SQLException ignore) {
                    }
                    try {
                        sqLiteDatabase.execSQL("CREATE TABLE warehouse_places (place_id TEXT PRIMARY KEY NOT NULL, warehouse_id INTEGER NOT NULL, place_name TEXT, user TEXT NOT NULL);");
                    } catch (android.database.SQLException ignore) {
                    }
                    try {
                        sqLiteDatabase.execSQL("ALTER TABLE scanned_items ADD COLUMN base_price REAL NOT NULL DEFAULT (0);");
                    } catch (android.database.SQLException ignore) {
                    }
                }
                break;
                case 37: {
                    sqLiteDatabase.execSQL("ALTER TABLE products ADD COLUMN buy_price TEXT;");
                    sqLiteDatabase.execSQL("ALTER TABLE products ADD COLUMN sell_price TEXT;");

                }
                break;
                case 38: {
                    sqLiteDatabase.execSQL("ALTER TABLE products ADD COLUMN note TEXT;");
                }
                break;
                case 39: {
                    sqLiteDatabase.execSQL("ALTER TABLE scanned_items ADD COLUMN krt_id TEXT;");
                }
                break;
                case 40: {
                    // Both product tables are emptied before the new columns are added, so no old
                    // row is left holding the defaults pack_type 0 and an empty user.
                    sqLiteDatabase.execSQL("DELETE FROM product_packages;");
                    sqLiteDatabase.execSQL("DELETE FROM products;");
                    WarehouseMigration.clearLastProductUpdate(context);
                    sqLiteDatabase.execSQL("ALTER TABLE product_packages ADD COLUMN pack_type INTEGER NOT NULL DEFAULT (0);");
                    sqLiteDatabase.execSQL("ALTER TABLE products ADD COLUMN user TEXT NOT NULL DEFAULT \"\";");
                }
                break;
                case 41:
                    sqLiteDatabase.execSQL("CREATE TABLE warranty (product_id TEXT PRIMARY KEY NOT NULL, years INTEGER NOT NULL, months INTEGER NOT NULL, days INTEGER NOT NULL);");
                    sqLiteDatabase.execSQL("CREATE INDEX \"warranty_product_id_idx\" on warranty (product_id ASC);");
                    break;
                case 42:
                    sqLiteDatabase.execSQL("ALTER TABLE document_items ADD COLUMN note TEXT;");
                    break;
                case 43:
                    sqLiteDatabase.execSQL("CREATE TABLE shelflife (product_id TEXT PRIMARY KEY NOT NULL, enabled INTEGER DEFAULT(0), years INTEGER NOT NULL, months INTEGER NOT NULL, days INTEGER NOT NULL);");
                    sqLiteDatabase.execSQL("CREATE INDEX \"shelflife_product_id_idx\" on shelflife (product_id ASC);");
                    break;
                case 44:
                    // The old warehouse_places table is dropped and rebuilt with a new id primary
                    // key, so every existing place row is lost. The IF EXISTS drops and creates
                    // let this step run whether or not these index names are already present.
                    sqLiteDatabase.execSQL("DROP INDEX IF EXISTS `warehouse_places_place_id_idx`;");
                    sqLiteDatabase.execSQL("DROP INDEX IF EXISTS `warehouse_places_warehouse_id_idx`;");
                    sqLiteDatabase.execSQL("DROP INDEX IF EXISTS `warehouse_places_user_idx`;");
                    sqLiteDatabase.execSQL("DROP TABLE warehouse_places;");
                    sqLiteDatabase.execSQL("CREATE TABLE warehouse_places (id TEXT PRIMARY KEY NOT NULL, place_id TEXT NOT NULL, warehouse_id INTEGER NOT NULL, place_name TEXT, user TEXT NOT NULL);");
                    sqLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `warehouse_places_place_id_idx` ON `warehouse_places` (place_id);");
                    sqLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `warehouse_places_warehouse_id_idx` ON `warehouse_places` (warehouse_id);");
                    sqLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `warehouse_places_user_idx` ON `warehouse_places` (user);");
                    break;
                case 45:
                    sqLiteDatabase.execSQL("ALTER TABLE documents ADD COLUMN flags TEXT;");
                    break;
                case 99: {
                    WarehouseMigration.clearLastProductUpdate(context);
                }
                break;
                default: {
                    // Reached for any step number without a case. The message shows newVersion
                    // rather than the failing step i.
                    throw new IllegalStateException("onUpgrade() with unknown newVersion" + newVersion);
                }
            }

        }
    }

    /**
     * Reads every table name from sqlite_master for diagnostics only. The query result is never
     * returned, and any failure is logged instead of thrown.
     */
    private void fetchTableNames(SQLiteDatabase database) {
        List<String> returnValue = new ArrayList();
        try {
            Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            try {
                if (cursor.moveToFirst()) {
                    while ((cursor.isAfterLast() == false)) {
                        returnValue.add(cursor.getString(0));
                        cursor.moveToNext();
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading a row throws.
                cursor.close();
            }
            Logger2.d("ORM:fetchtables:success:%s", returnValue.size());
        } catch (Throwable tr) {
            Logger2.d("ORM:fetchtables:error - %s", ErrorFormatter.format(tr));

        }
        // Runs on both success and failure, so after an error analytics receives the names
        // gathered so far, which may be none.
        AnalyticsManager.setDbTables(returnValue);
    }

    /**
     * Copies the live database file to files/export_db/<timestamp>_ts.scanner.db and returns the
     * new file. On an IOException, or when the folder cannot be created, it logs the error and
     * returns null instead of throwing.
     */
    public static File exportDatabase(final Context context) {
        File externalPath = new File(context.getFilesDir(), "export_db");
        // Locale.ENGLISH keeps the digits in the file name independent of the device locale, and
        // the seconds field keeps exports made in different seconds apart.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.ENGLISH)
                .format(new Date());
        String fileName = timestamp + "_" + DATABASE_NAME;

        File file = context.getDatabasePath(DATABASE_NAME);
        File externalFile = new File(externalPath, fileName);

        if (!externalPath.exists() || !externalPath.isDirectory()) {
            // The result of mkdirs is only logged. The exists check below decides whether the copy
            // can go ahead.
            Logger2.d("ExportDb:folder_created:%s", externalPath.mkdirs());
        }
        try {
            if (externalPath.exists()) {
                try (FileChannel src = new FileInputStream(file).getChannel();
                     FileChannel dst = new FileOutputStream(externalFile).getChannel()) {
                    // Copies src.size() bytes from position 0 in a single transfer. Both channels
                    // close when the try block ends.
                    dst.transferFrom(src, 0, src.size());
                }
            } else {
                // Thrown on purpose so that the shared catch below logs it and the method returns
                // null.
                throw new IllegalStateException("Cannot create export folder");
            }

            Logger2.info("DB exported from %s to %s", file.getAbsolutePath(), externalFile.getAbsolutePath());

            return externalFile;
        } catch (final IOException | IllegalStateException e) {
            Logger2.error(e, "Error exporting DB");
            AnalyticsManager.logException(e);
        }
        return null;
    }

    @Override
    @SuppressWarnings("all")
    public <T> Dao<T, Object> getDao2(final Class<T> daoClass) {
        if (!daoCache.containsKey(daoClass)) {
            try {
                Dao d = getDao(daoClass);
                daoCache.put(daoClass, d);
            } catch (SQLException e) {
                Logger2.error(e, "Error getting cached dao");
            }
        }

        Dao dao = daoCache.get(daoClass);
        //noinspection ConstantConditions
        Objects.requireNonNull(dao);

        return dao;
    }

    @Override
    public RowCursor query2(final String table, final String[] columns, final String selection, final String[] selectionArgs, final String orderBy) {
        final SQLiteDatabase db = getReadableDatabase();
        final Cursor cursor = db.query(table, columns, selection, selectionArgs, null, null, orderBy);
        return new RowCursor() {
            @Override
            public void close() {
                cursor.close();
            }

            @Override
            public int getCount() {
                return cursor.getCount();
            }

            @Override
            public boolean moveToNext() {
                return cursor.moveToNext();
            }

            @Override
            public String getString(final String key) {
                return CursorUtilsKt.getStringOrEmpty(cursor, key);
            }

            @Override
            public int getInt(final String key) {
                return CursorUtilsKt.getInt(cursor, key);
            }

            @Override
            public long getLong(final String key) {
                return CursorUtilsKt.getLong(cursor, key);
            }

            @Override
            public boolean isNull(final String key) {
                // Looks up the column index by name on every call instead of caching it.
                return cursor.isNull(cursor.getColumnIndex(key));
            }

            @Override
            public double getDouble(final String key) {
                return CursorUtilsKt.getDouble(cursor, key);
            }

            @Override
            public boolean getBoolean(final String key) {
                return CursorUtilsKt.getBoolean(cursor, key);
            }
        };
    }

    @Override
    public <T> void clearTable(final Class<T> daoClass) {
        try {
            TableUtils.clearTable(connectionSource, daoClass);
        } catch (SQLException e) {
            Logger2.error(e, "Error clearing table: %s", daoClass.getSimpleName());
        }
    }
}
