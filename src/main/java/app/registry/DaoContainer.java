/*
 * Database access by entity class: an ORMLite Dao per class, a raw query returning a RowCursor,
 * and clearing a class's table.
 */
package app.registry;

import com.j256.ormlite.dao.Dao;

import app.database.RowCursor;

public interface DaoContainer {
   <T> Dao<T, Object> getDao2(Class<T> clz);

   RowCursor query2(String table, String[] columns, String selection, String[] selectionArgs, String orderBy);

   <T> void clearTable(Class<T> clz);
}
