/*
 * Copies each account's warehouse list, stored as JSON in the account's user data, into the
 * "warehouses" table, and separately forces a fresh product download. loadWarehouses turns one
 * account's JSON into Warehouse objects. migrate gathers them across all accounts of the app's
 * type, turns them into rows and inserts them in a single transaction, so any failure leaves the
 * table untouched and rethrows. clearLastProductUpdate sets the pending-update flag and moves the
 * current user's last product sync back to 2000, logging rather than propagating any error.
 */
package app.database

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.date.DateTimeCalendar
import logging.Logger2
import com.google.gson.Gson
import sk.seldanex.sklad.R
import sk.seldanex.sklad.SkladApp
import sk.seldanex.sklad.model.SerializedWarehouse
import sk.seldanex.sklad.model.Warehouse

object WarehouseMigration {

    private val gson: Gson by lazy {
        Gson()
    }

    private fun loadWarehouses(am: AccountManager, user: Account): List<Warehouse> {
        val userId = user.name
        val key = am.getUserData(user, "USERNAME")
        // A missing entry becomes an empty string, and a null result from Gson falls back to an
        // empty array, so an account without stored warehouses yields an empty list.
        val warehousesSerialized = am.getUserData(user, "WAREHOUSES_KEY") ?: ""
        Logger2.info("warehouses deserialization ${key}[${userId}] - $warehousesSerialized")
        val warehouses = gson.fromJson(warehousesSerialized, Array<SerializedWarehouse>::class.java)
                ?: emptyArray()
        Logger2.info("${key}[${userId}] got ${warehouses.size} warehouses")
        // Entries without an id are dropped first, so requireNotNull never fails here. A missing
        // description becomes "", readable and writeable default to true, wpActive to false, the
        // local id is -1 and the owner is the account name.
        return warehouses
                .filter { it.id != null }
                .map { sw -> Warehouse(-1L, requireNotNull(sw.id) { "Warehouse id is mandatory" }.toInt(), sw.description ?: "", sw.readable ?: true, sw.writeable ?: true, sw.wpActive ?: false, userId) }
    }

    @JvmStatic
    fun clearLastProductUpdate(context: Context) {
        try {
            val component = (context.applicationContext as SkladApp).appComponent
            // The flag is set before the session check, so it is raised even when no user is
            // logged in.
            component.appPreferences.pendingProductsUpdate.set(true)
            val sessionOrNull = component.session.user
            if (sessionOrNull != null) {
                // reset the stored product update date to 2000-01-01
                val dtc = DateTimeCalendar.newInstance()
                dtc.set(2000, 0, 1)
                val warehouseLocalStore = component.securityManager
                warehouseLocalStore.saveLastProductsSync(sessionOrNull, dtc)
            }
        } catch (ignored: Exception) {
            Logger2.warnException(ignored, "Error clearing last product update")
        }
    }

    @JvmStatic
    fun migrate(context: Context, db: SQLiteDatabase) {
        Logger2.debug("migrating warehouse list...")
        val applicationContext = context.applicationContext
        val am = AccountManager.get(applicationContext)
        val accounts = am.getAccountsByType(applicationContext.getString(R.string.account_auth))

        // Rows from every account go into one transaction; endTransaction in finally commits them
        // only if setTransactionSuccessful was reached.
        db.beginTransaction()
        try {
            // No deduplication: a warehouse listed under two accounts gives two rows, differing
            // only in user.
            val warehouses = accounts
                    .flatMap { x -> loadWarehouses(am, x) }
                    .map { w ->
                        val cv = ContentValues()

                        cv.put("warehouse_id", w.id)
                        cv.put("description", w.description.orEmpty())
                        cv.put("readable", w.readable)
                        cv.put("writeable", w.writeable)
                        cv.put("wp_active", w.wpActive)
                        cv.put("user", w.user)
                        cv
                    }
            // insertOrThrow turns a rejected row into an exception, which skips
            // setTransactionSuccessful and rolls back every earlier insert.
            warehouses.forEach { w -> db.insertOrThrow("warehouses", null, w) }
            db.setTransactionSuccessful()
            Logger2.debug("...warehouse list migration successful")
        } catch (x: Exception) {
            Logger2.error(x, "Error running DB migrations")
            // Rethrown so the caller's migration fails instead of continuing with a partly filled
            // table.
            throw x
        } finally {
            db.endTransaction()
        }
    }
}
