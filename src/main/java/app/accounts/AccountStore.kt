/*
 * Keeps each warehouse user's settings as user data on Android accounts of the configured type,
 * stored as text under fixed keys. Construction first scans the existing accounts. Any account
 * whose version is V1.0, or whose version cannot be read, is removed, and the one matching the
 * last logged-in name is first copied to a V1.1 account named by getUserId. Getters take a
 * nullable user and return an empty list, an empty set or null when it is absent. Setters
 * serialize values through each model type's own serialize, and the matching getter deserializes
 * the same key.
 */
package app.accounts

import app.account.AccountManagerBase
import app.account.UserAccount
import app.account.UserID
import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import app.date.DateTimeCalendar
import logging.Logger2
import sk.seldanex.sklad.AppSettings
import sk.seldanex.sklad.data.json.JsonBaseRequest
import sk.seldanex.sklad.model.SSCCFormatter
import sk.seldanex.sklad.model.ZPLTemplate
import sk.seldanex.sklad.model.enums.EFeature
import sk.seldanex.sklad.model.krt.ZensaZa
import sk.seldanex.sklad.model.lists.MenuType
import sk.seldanex.utils.auth.AuthVersion
import app.storage.SkladUser
import app.storage.SyncConfig

@SuppressLint("MissingPermission")
class AccountStore(
        context: Context,
        applicationId: String,
        private val accountType: String,
        private val settings: AppSettings,
        preferenceFactory: (Context) -> SharedPreferences
) : AccountManagerBase(context), WarehouseLocalStore {

    override fun getAccountType(): String = accountType

    init {
        // The name stored under lastUser decides which V1.0 account, if any, is migrated before
        // removal.
        val lastLogged = preferenceFactory.invoke(context).getString("lastUser", "")!!
        Logger2.debug("Checking account versions [lastlogged-%s]", lastLogged)
        val accounts = accountManager.getAccountsByType(accountType)
        Logger2.info("accounts - %d", accounts.size)
        for (account in accounts) {
            // A failing version lookup is treated as V1.0, so that account is deleted too, and
            // migrated first if it is the last user.
            val version = try {
                getAccountVersion(account)
            } catch (ex: Exception) {
                Logger2.error("Error getting account version - falling back as V1.0")
                AuthVersion.V1_0
            }
            Logger2.verbose("account version %s [%s]", version, account.name)
            if (version == AuthVersion.V1_0) {
                // Only the last logged-in account is carried over, and settings.lastUser is
                // pointed at the new identifier so the next login resolves to the migrated
                // account.
                if (account.name == lastLogged) {
                    val userId = getUserId(account.name)
                    migrateAccount(accountManager, applicationId, account, userId)
                    settings.lastUser = userId
                }
                Logger2.info("deleting account %s", account.name)
                // Removal comes after migrateAccount because migration reads the old account's
                // user data, auth token and password.
                removeAccount(account)
            }
        }
    }

    /**
     * Returns null when the account has no stored config; otherwise the stored text is handed to
     * SyncConfig.PARSER.
     */
    private fun loadImportConfig(account: Account): SyncConfig? {
        val json = accountManager.getUserData(account, KEY_IMPORT_CONFIG) ?: return null
        return SyncConfig.PARSER.parse(json)
    }

    /**
     * Copies a V1.0 account into a new account named userId.identifier. It sets the version to
     * V1.1, stores the username, and moves features, warehouses and real name from the legacy keys
     * to the current ones. The auth token is peeked with authTokenType, which init supplies as the
     * applicationId.
     */
    private fun migrateAccount(
            am: AccountManager,
            authTokenType: String,
            account: Account,
            userId: UserID
    ) {
        Logger2.debug("migrating account %s to %s", account, userId.identifier)

        // prepare userData
        val userData = Bundle().apply {
            putString(KEY_ACCOUNT_VERSION, AuthVersion.V1_1.code)
            putString(KEY_USERNAME, userId.username)
            putString(KEY_FEATURES, am.getUserData(account, KEY_LEGACY_FEATURES))
            putString(KEY_WAREHOUSES, am.getUserData(account, KEY_LEGACY_WAREHOUSES))
            putString(KEY_REAL_NAME, am.getUserData(account, KEY_LEGACY_REAL_NAME))
        }

        val token = am.peekAuthToken(account, authTokenType)
        userData.putString(KEY_TOKEN, token)

        // create new account
        val newAccount = Account(userId.identifier, account.type)
        // addAccountExplicitly returns false when the account cannot be added, for example when
        // one with that name and type already exists; the password is copied only when it
        // succeeds.
        val result = account.run { am.addAccountExplicitly(newAccount, null, userData) }
        if (!result) {
            Logger2.error("Error migrating account to new format")
        } else {
            val password = am.getPassword(account)
            am.setPassword(newAccount, password)
        }
    }

    /**
     * A null user returns early, and a missing key becomes the empty string before deserialize.
     */
    override fun getSsccFormatters(user: UserAccount?): List<SSCCFormatter> {
        if (user == null) {
            return emptyList()
        }
        val data = accountManager.getUserData(user.account, KEY_SSCC_FORMATTERS)
        val templatesString = data ?: ""
        return with(SSCCFormatter.Companion) { deserialize(templatesString) }
    }

    /**
     * Overwrites the whole stored list; getZplTemplates reads the same key back.
     */
    override fun saveZplTemplates(user: UserAccount, templates: List<ZPLTemplate>) {
        val zplString = ZPLTemplate.serialize(templates.toTypedArray())
        accountManager.setUserData(user.account, KEY_ZPL, zplString)
        Logger2.info("serialized templates - %s", zplString)
        Logger2.debug("ZPL updated - %d [%s]", templates.size, user.userId.identifier)
    }

    /**
     * The time is stored as its epoch milliseconds in decimal text, which getLastProductsSync
     * parses back.
     */
    override fun saveLastProductsSync(user: UserAccount, time: DateTimeCalendar) {
        accountManager.setUserData(
            user.account,
            KEY_LAST_PRODUCTS_SYNC,
            time.timeInMillis.toString()
        )
        Logger2.debug("LastProductsSync updated - %s [%s]", time, user.userId.identifier)
    }

    override fun getZplTemplates(user: UserAccount?): List<ZPLTemplate> {
        if (user == null) {
            return emptyList()
        }
        val data = accountManager.getUserData(user.account, KEY_ZPL)
        val templatesString = data ?: ""
        return ZPLTemplate.deserialize(templatesString).toList()
    }

    override fun saveSsccFormatters(user: UserAccount, formatters: List<SSCCFormatter>) {
        val formattersString = with(SSCCFormatter.Companion) { serialize(formatters) }
        accountManager.setUserData(
                user.account,
                KEY_SSCC_FORMATTERS,
                formattersString)
        Logger2.info("serialized SSCC formatters - %s", formattersString)
        Logger2.debug("SSCC formatters updated - %s [%s]", formatters.size, user.userId.identifier)
    }

    override fun saveFeatures(user: UserAccount, features: Array<EFeature>?) {
        // Both a null array and a null serialize result store the empty string rather than leaving
        // the old value.
        val featuresString = if (features == null) "" else EFeature.serialize(features) ?: ""
        accountManager.setUserData(user.account, KEY_FEATURES, featuresString)
        Logger2.debug("Features updated - %s [%s]", featuresString, user.userId.identifier)
    }

    /**
     * Stores the warehouse sync time as epoch milliseconds in decimal text. getLastWarehouseSync
     * reads it back.
     */
    override fun saveLastWarehouseSync(user: UserAccount, time: DateTimeCalendar) {
        accountManager.setUserData(
            user.account,
            KEY_LAST_WAREHOUSE_SYNC,
            time.timeInMillis.toString()
        )
        Logger2.debug("LastWarehousesSync updated - %s [%s]", time, user.userId.identifier)
    }

    /**
     * Replaces the stored list as a whole; getKrtValidations deserializes the same key.
     */
    override fun saveKrtValidations(user: UserAccount, validations: List<ZensaZa>) {
        val krtString = ZensaZa.serialize(validations.toTypedArray())
        accountManager.setUserData(user.account, KEY_KRT_VALIDATIONS, krtString)
        Logger2.info("serialized templates - %s", krtString)
        Logger2.debug("KRT validations updated - %s [%s]", validations.size, user.userId.identifier)
    }

    override fun getKrtValidations(user: UserAccount?): List<ZensaZa> {
        if (user == null) {
            return emptyList()
        }
        val data = accountManager.getUserData(user.account, KEY_KRT_VALIDATIONS)
        val string = data ?: ""
        return ZensaZa.deserialize(string).toList()
    }

    /**
     * Builds one SkladUser per account of this type. Accounts with no stored username, or with no
     * import config (loadImportConfig returns null), are skipped.
     */
    override fun getAllUsers(): List<SkladUser> {
        val accounts = accountManager.getAccountsByType(accountType)
        return accounts
            .map { acc ->
                val username = accountManager.getUserData(acc, KEY_USERNAME)
                val realName = accountManager.getUserData(acc, KEY_REAL_NAME)
                if (username == null) null
                else {
                    // account name is "username@server", keep the server part
                    val serverUsername = acc.name.substringAfter(username).drop(1)
                    loadImportConfig(acc)?.let {
                        SkladUser(
                                acc,
                                realName,
                                it,
                                serverUsername
                        )
                    }
                }
            }
            .filterNotNull()
    }

    /**
     * Returns null for a null user, a missing value, or text that is not a whole number. Otherwise
     * it returns a fresh calendar set to the stored milliseconds.
     */
    override fun getLastWarehouseSync(user: UserAccount?): DateTimeCalendar? {
        if (user == null) {
            return null
        }
        val lastSyncString = accountManager.getUserData(user.account, KEY_LAST_WAREHOUSE_SYNC)
                ?: return null

        return lastSyncString.toLongOrNull()?.let {
            DateTimeCalendar.newInstance().apply { timeInMillis = it }
        }
    }

    /**
     * A null user gives null without touching the account manager.
     */
    override fun getConfig(user: UserAccount?) = if (user == null) null else loadImportConfig(user.account)

    /**
     * Parses the products key the same way getLastWarehouseSync parses its own key.
     */
    override fun getLastProductsSync(user: UserAccount?): DateTimeCalendar? {
        if (user == null) {
            return null
        }
        val lastSyncString = accountManager.getUserData(user.account, KEY_LAST_PRODUCTS_SYNC)
                ?: return null

        return lastSyncString.toLongOrNull()?.let {
            DateTimeCalendar.newInstance().apply { timeInMillis = it }
        }
    }

    /**
     * The config is stored in its toKey form, which loadImportConfig later hands to
     * SyncConfig.PARSER.
     */
    override fun setConfig(user: UserAccount, config: SyncConfig) {
        val str = config.toKey()
        accountManager.setUserData(user.account, KEY_IMPORT_CONFIG, str)
        Logger2.debug("ImportConfig updated - %s [%s]", config, user.userId.identifier)
    }

    override fun saveFavorites(user: UserAccount, favorites: List<MenuType>) {
        val favString = with(MenuType.Companion) { serialize(favorites.toTypedArray()) }
        accountManager.setUserData(user.account, KEY_FAVORITES, favString)
        Logger2.info("serialized favorites - %s", favString)
        Logger2.debug("Favorites updated - %d [%s]", favorites.size, user.userId.identifier)
    }

    /**
     * Derives the account identifier from the configured auth mode. The two API modes append the
     * server URL, the local modes append "local", and the drive modes use the bare username. For
     * username "u1", a local mode gives UserID("u1@local", "u1"). As an expression without an else
     * branch, the when must cover every SyncConfig value, so a new value needs a branch here.
     */
    override fun getUserId(username: String): UserID {
        return when (settings.authConfig) {
            SyncConfig.ERP_API -> "%s@%s".format(username, settings.serverUrl)
                    .let { UserID(it, username) }
            SyncConfig.API2 -> "%s@%s".format(username, settings.serverUrl)
                .let { UserID(it, username) }
            SyncConfig.CSV_DRIVE ->
                UserID(username, username)
            SyncConfig.XML_DRIVE ->
                UserID(username, username)
            SyncConfig.CSV_LOCAL ->
                "%s@%s".format(username, "local")
                        .let { UserID(it, username) }
            SyncConfig.XML_LOCAL ->
                "%s@%s".format(username, "local")
                        .let { UserID(it, username) }
        }
    }

    /**
     * A null user gets a new empty HashSet the caller may modify. Otherwise the raw user data,
     * which may be null, is passed straight to EFeature.deserialize.
     */
    override fun getFeatures(user: UserAccount?): MutableSet<EFeature> {
        if (user == null) {
            return HashSet();
        }
        val deserialize = EFeature.deserialize(accountManager.getUserData(user.account, KEY_FEATURES))
        return deserialize
    }

    /**
     * Writes to the currency key, the same key getCurrency reads.
     */
    override fun setCurrency(user: UserAccount, currency: String?) {
        // A null currency is passed through to setUserData unchanged.
        accountManager.setUserData(user.account, KEY_CURRENCY, currency)
        Logger2.debug("Currency updated - %s [%s]", currency, user.userId.identifier)
    }

    override fun getCurrency(user: UserAccount?): String? {
        if (user == null) {
            return null;
        }
        return accountManager.getUserData(user.account, KEY_CURRENCY)
    }

    /**
     * Fills the request credentials from the base class lookups, turning a null username or
     * password into an empty string.
     */
    override fun initRequest(request: JsonBaseRequest, user: UserAccount?) {
        request.username = getUsername(user).orEmpty()
        request.password = getPassword(user).orEmpty()
    }

    /**
     * A null user or a missing key gives the empty string path, the same as the other list
     * getters.
     */
    override fun getFavorites(user: UserAccount?): List<MenuType> {
        if (user == null) {
            return emptyList()
        }
        val data = accountManager.getUserData(user.account, KEY_FAVORITES)
        val favString = data ?: ""
        return with(MenuType.Companion) { deserialize(favString) }.toList()
    }

    /**
     * User data keys of current-format accounts; migrateAccount writes the AuthVersion code under
     * KEY_ACCOUNT_VERSION.
     */
    companion object {
        private const val KEY_IMPORT_CONFIG = "IMPORT_CONFIG"
        private const val KEY_ACCOUNT_VERSION = "VERSION"
        private const val KEY_USERNAME = "USERNAME"
        private const val KEY_FEATURES = "FEATURES_KEY"
        private const val KEY_WAREHOUSES = "WAREHOUSES_KEY"
        private const val KEY_REAL_NAME = "REAL_NAME"
        private const val KEY_TOKEN = "TOKEN"
        private const val KEY_SSCC_FORMATTERS = "SSCC_FORMATTERS"
        private const val KEY_ZPL = "ZPL"
        private const val KEY_LAST_PRODUCTS_SYNC = "LAST_PRODUCTS_SYNC_KEY"
        private const val KEY_LAST_WAREHOUSE_SYNC = "LAST_WAREHOUSE_SYNC_KEY"
        private const val KEY_KRT_VALIDATIONS = "KRT_VALIDATIONS"
        private const val KEY_FAVORITES = "FAVORITES"
        private const val KEY_CURRENCY = "CURRENCY"

        // user data keys of V1.0 accounts
        private const val KEY_LEGACY_FEATURES = "userFeatures"
        private const val KEY_LEGACY_WAREHOUSES = "warehouses"
        private const val KEY_LEGACY_REAL_NAME = "realName"
    }
}
