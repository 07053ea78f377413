/*
 * Wraps the default SharedPreferences with typed getters and setters for sync, login, batch, scan
 * and UI settings. The constructor loads seven scan-category flags from one comma-separated
 * preference and seeds two BehaviorSubjects, holding the sync config and the server URL, so
 * subscribers get a value at once. Only setImportConfig and setServerUrl push new values to those
 * subjects; other setters just write preferences. The debug flag decides whether a stored server
 * URL may replace the fixed one under the API2 config.
 */
package sk.seldanex.sklad;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.UserID;
import sk.seldanex.sklad.R;
import app.registry.AnalyticsManager;
import app.storage.SyncConfig;
import app.storage.SyncLocation;
import web.host.UrlHostInterceptor;

import timber.log.Timber;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EBatchMode;

public class AppSettings {

    /**
     * Number of scan-category slots. The list, the stored string and both index shifts below all
     * assume exactly seven.
     */
    private static final int CATEGORY_COUNT = 7;
    private static final int CATEGORY_ENABLED = 1;
    private static final int CATEGORY_DISABLED = 0;

    private static final String PREFERENCES_CATEGORIES = "customScanSettings";
    private static final String ALLOW_SYNC = "KEY_SYNC_AFTER_LOGIN";
    private static final String FORCE_SYNC = "KEY_SYNC_FORCED";
    private static final String APP_VERSION = "appVersion";
    private static final String DOCUMENT_SYNC_ENABLED = "docSyncEnabled";
    private static final String DOCUMENT_SYNC_INTERVAL = "docSyncInterval";
    private static final String EXPORT_CONFIG = "EXPORT_CONFIG";
    private static final String IMPORT_CONFIG = "IMPORT_CONFIG";
    private static final String LAST_DIRECTION = "LAST_DIRECTION";
    private static final String LAST_MODE = "LAST_MODE";
    private static final String LAST_PRODUCT_UNIT = "LAST_PRODUCT_UNIT";
    private static final String LAST_WAREHOUSE = "LAST_WAREHOUSE";
    private static final String LAST_USER_ID = "LAST_USER_ID";
    private static final String LAST_LOGIN_USER = "LAST_LOGIN_USER";
    private static final String NIGHT_MODE = "nightMode";
    private static final String ON_BOARDING = "onboardingSeen";
    private static final String SCAN_LOCK = "scanLock";
    private static final String WHATS_NEW = "whatsnew";
    private static final String SERVER_URL = "SERVER_URL";

    private final SharedPreferences preferences;

    private final boolean debugBuild;

    /**
     * One value per slot, where 1 means enabled and 0 disabled. A slot number is the external
     * category index shifted by one; see setScanCategories and getScanCategories.
     */
    private List<Integer> scanCategories = new ArrayList<>(CATEGORY_COUNT);

    /**
     * Both subjects replay their latest value to each new subscriber.
     */
    private final BehaviorSubject<String> serverUrlSubject = BehaviorSubject.create();

    private final BehaviorSubject<SyncConfig> configSubject = BehaviorSubject.create();

    AppSettings(Application application, boolean isDebug) {
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(application);
        debugBuild = isDebug;
        // The list must already hold seven entries, because loadPreferences only calls set, which
        // throws on an index the list lacks. These defaults also leave every category enabled when
        // nothing is stored.
        for (int i = 0; i < CATEGORY_COUNT; i++) {
            scanCategories.add(CATEGORY_ENABLED);
        }

        loadPreferences();
        // Seeding here means observeServerUrl and observeConfig emit a value as soon as they are
        // subscribed. getServerUrl also reports the URL to analytics at construction.
        serverUrlSubject.onNext(getServerUrl());
        configSubject.onNext(getActiveExportConfig());
    }

    public static String normalizeServerUrl(String url) {
        String myUrl = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
        try {
            String myNewUrl;
            URL profile = new URL(myUrl);
            myNewUrl = profile.getProtocol() + "://" + profile.getHost();
            // getPort is -1 when no port is given. A port equal to the scheme default, such as 443
            // for https, is dropped.
            if (profile.getPort() != -1 && profile.getDefaultPort() != profile.getPort()) {
                myNewUrl += ":" + profile.getPort();
            }
            if (profile.getFile().contains("/")) {
                myNewUrl += profile.getFile().substring(0, profile.getFile().lastIndexOf('/'));
            } else {
                myNewUrl += profile.getFile();
            }

            if (!myNewUrl.contentEquals("http:/") && !myNewUrl.contentEquals("https:/")) {
                return !myNewUrl.endsWith("/") ? myNewUrl + "/" : myNewUrl;
            }
        } catch (Exception e) {
            // A malformed URL is reported to analytics, and the method then falls through to
            // return null.
            AnalyticsManager.logException(e);
        }
        return null;
    }

    /**
     * Only the value 1 counts as enabled; any other stored number reads as disabled.
     */
    private boolean isCategoryEnabled(int category) {
        return scanCategories.get(category).equals(CATEGORY_ENABLED);
    }

    /**
     * Parses the string written by serializeScanSettings. An empty or absent value keeps the
     * all-enabled defaults. split drops the empty piece after the trailing comma, and at most
     * seven entries are applied, so a shorter string overwrites only the first slots. A
     * non-numeric entry makes parseInt throw NumberFormatException out of the constructor.
     */
    private void loadPreferences() {
        String settings = this.getString(PREFERENCES_CATEGORIES, "");

        if (!settings.equals("")) {
            Timber.d("load preferences: %s", settings);
            String[] cSettings = settings.split(",");
            for (int i = 0; i < Math.min(cSettings.length, CATEGORY_COUNT); i++) {
                scanCategories.set(i, Integer.parseInt(cSettings[i]));
            }
            Timber.d("getWhere: %s, getState: %s", buildWhereClause(), serializeScanSettings());
        }
    }

    /**
     * apply queues the disk write and returns at once, while later reads through preferences
     * already see the new value.
     */
    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    private void setCategoryEnabled(int category, boolean enabled) {
        scanCategories.set(category, enabled ? CATEGORY_ENABLED : CATEGORY_DISABLED);
    }

    /**
     * Builds a filter on the cat column from enabled slot numbers, not external indexes. count
     * decides where commas go. Example: with slots 1 and 3 enabled, the result is cat IN (1,3).
     */
    private String buildWhereClause() {
        StringBuilder where = new StringBuilder();
        int count = 0;
        where.append("cat IN (");
        for (int i = 0; i < CATEGORY_COUNT; i++) {
            if (!isCategoryEnabled(i)) {
                continue;
            }

            if (count > 0) {
                where.append(",");
            }

            where.append(i);
            count++;
        }

        where.append(")");

        if (count == 0) {
            // no category selected: a condition that is never true
            return  " 0 > 1";
        }

        return where.toString();
    }

    /**
     * Writes every slot followed by a comma, for example 1,0,1,1,1,1,1, and loadPreferences
     * accepts the trailing comma.
     */
    private String serializeScanSettings() {
        StringBuilder prefs = new StringBuilder();
        for (int i = 0; i < CATEGORY_COUNT; i++) {
            prefs.append(String.valueOf(scanCategories.get(i))).append(",");
        }
        return prefs.toString();
    }

    private String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean isSyncAfterLoginAllowed() {
        return this.getBoolean(ALLOW_SYNC, true);
    }

    public boolean isSyncAfterLoginForced() {
        return this.getBoolean(FORCE_SYNC, true);
    }

    /**
     * Stores entry whenever it differs from the saved value. On a first run nothing is saved, the
     * old value reads as empty, and the upgrade is still logged.
     */
    void checkAppVersion(String entry) {
        String oldEntry = getString(APP_VERSION, "");
        if (!entry.equals(oldEntry)) {
            Timber.i("Upgrading app version from '%s' to '%s'", oldEntry, entry);
            putString(APP_VERSION, entry);
        }
    }

    public Observable<SyncConfig> observeConfig() {
        return configSubject.asObservable();
    }

    public Observable<String> observeServerUrl() {
        return serverUrlSubject.asObservable();
    }

    /**
     * Replaces the whole selection: every slot is cleared first, so any category not listed ends
     * up disabled. The result is then persisted.
     */
    public void setScanCategories(int[] catIndexes) {
        for (int i = 0; i < scanCategories.size(); i++) {
            setCategoryEnabled(i, false);
        }
        for (int index : catIndexes) {
            // External index i lands in slot (i + 1) % 7, so 6 maps to slot 0 and 0 maps to slot
            // 1. An index of 7 wraps to the same slot as 0, and -1 lands in slot 0, but -2 gives
            // -1 and makes set throw IndexOutOfBoundsException.
            index = (index + 1) % scanCategories.size();
            setCategoryEnabled(index, true);
        }

        String categories = serializeScanSettings();
        Timber.d("Save preferences: %s", categories);
        putString(PREFERENCES_CATEGORIES, categories);
    }

    public void setDocSyncEnabled(boolean enabled) {
        Timber.v("setDocSyncEnabled: %s", enabled);
        putBoolean(DOCUMENT_SYNC_ENABLED, enabled);
    }

    public void setDocSyncInterval(long interval) {
        Timber.v("setDocSyncInterval: %d", interval);
        preferences.edit().putLong(DOCUMENT_SYNC_INTERVAL, interval).apply();
    }

    /**
     * Only persists the key. Unlike setImportConfig, it pushes nothing to either subject, so
     * current observers are not told about the change.
     */
    public void setExportConfig(SyncConfig config) {
        Timber.v("setExportConfig: %s", config);
        putString(EXPORT_CONFIG, config.toKey());
    }

    /**
     * Persists the key, then publishes the passed config and a server URL from getServerUrl, which
     * by then reads the new import config.
     */
    public void setImportConfig(SyncConfig config) {
        Timber.v("setImportConfig: %s", config);
        putString(IMPORT_CONFIG, config.toKey());
        configSubject.onNext(config);
        serverUrlSubject.onNext(getServerUrl());
    }

    public void setLastDirection(EBatchDirection direction) {
        Timber.v("setLastDirection: %s", direction);
        putString(LAST_DIRECTION, direction.getKey());
    }

    public void setLastProductUnit(String lastProductUnit) {
        putString(LAST_PRODUCT_UNIT, lastProductUnit);
    }

    public void setLastWarehouse(int wid) {
        putInt(LAST_WAREHOUSE, wid);
    }

    /**
     * Writes the same composite key under two preferences. clearLastUser removes only
     * LAST_USER_ID, so getLastLoginUser still returns this user afterwards.
     */
    public void setLastUser(UserID user) {
        putString(LAST_USER_ID, user.getCompositeKey());
        putString(LAST_LOGIN_USER, user.getCompositeKey());
    }

    /**
     * commit writes to disk before returning, unlike the apply used by most setters.
     */
    @SuppressLint("ApplySharedPref")
    public void setNightMode(int nightMode) {
        Timber.v("setNightMode: %d", nightMode);
        preferences.edit().putInt(NIGHT_MODE, nightMode).commit();
    }

    public void setOnboardingSeen() {
        Timber.v("setOnboardingSeen");
        putBoolean(ON_BOARDING, true);
    }

    public void setScanLockDelay(int scanLockDelay) {
        Timber.v("setScanLockDelay: %d", scanLockDelay);
        putInt(SCAN_LOCK, scanLockDelay);
    }

    /**
     * Records the given context's whatsnew_version integer resource as the last version seen.
     */
    public void markNewsSeen(Context context) {
        int id = context.getResources().getInteger(R.integer.whatsnew_version);
        Timber.v("setSeenNews: %d", id);
        preferences.edit().putInt(WHATS_NEW, id).apply();
    }

    @SuppressLint("ApplySharedPref")
    public boolean setServerUrl(String serverUrl) {
        SyncConfig config = getImportConfig();
        if (config == SyncConfig.API2 && !debugBuild) {
            Timber.i("cannot change server url [cfg=%s,debug=%s]", config, debugBuild);
            return false;
        } else if (UrlHostInterceptor.toUri(serverUrl) != null) {
            Timber.v("setServerUrl %s", serverUrl);
            // The value is committed synchronously, as in setNightMode, and then published exactly
            // as given, without normalizeServerUrl.
            preferences.edit().putString(SERVER_URL, serverUrl).commit();
            serverUrlSubject.onNext(serverUrl);
            return true;
        }

        Timber.w("setServerUrl:invalid uri '%s'", serverUrl);
        return false;
    }

    public void setSyncAfterLoginAllowed(boolean shouldSync) {
        Timber.v("setSyncAfterLoginAllowed: %s", shouldSync);
        putBoolean(ALLOW_SYNC, shouldSync);
    }

    public void setSyncAfterLoginForced(boolean sync) {
        Timber.v("setSyncAfterLoginForced: %s", sync);
        putBoolean(FORCE_SYNC, sync);
    }

    /**
     * A null argument is skipped, so the previously stored mode or direction stays. Both writes
     * share one editor and one apply.
     */
    public void saveLastBatch(EBatchMode mode, EBatchDirection direction) {
        SharedPreferences.Editor editor = preferences.edit();
        if (mode != null) {
            editor.putString(LAST_MODE, mode.getCode());
        }

        if (direction != null) {
            editor.putString(LAST_DIRECTION, direction.getKey());
        }
        editor.apply();
    }

    /**
     * Returns the export config only for the pair import LOCAL and export GOOGLE_DRIVE. Import
     * LOCAL with any other export location, or any non-LOCAL import, returns the import config.
     */
    public SyncConfig getActiveExportConfig() {
        SyncConfig importConfig = getImportConfig();
        SyncConfig exportConfig = getExportConfig();

        if (importConfig.getLocation() == SyncLocation.LOCAL
                && exportConfig.getLocation() == SyncLocation.GOOGLE_DRIVE) {
            return exportConfig;
        }

        return importConfig;
    }

    /**
     * The backend that logs in and signs requests: the config that observeConfig emits.
     */
    public SyncConfig getAuthConfig() {
        return getActiveExportConfig();
    }

    public void clearLastUser() {
        preferences.edit().remove(LAST_USER_ID).apply();
    }

    /**
     * Maps enabled slots back to external indexes with (i + 6) % 7, the inverse of the shift in
     * setScanCategories. The output follows slot order, so slots 0 and 1 enabled give [6, 0]. The
     * array is empty when no slot is enabled.
     */
    public int[] getScanCategories() {
        List<Integer> categories = new ArrayList<>();

        for (int i = 0; i < scanCategories.size(); i++) {
            if (scanCategories.get(i) == CATEGORY_ENABLED) {
                categories.add((i + CATEGORY_COUNT - 1) % CATEGORY_COUNT);
            }
        }

        int[] array = new int[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            array[i] = categories.get(i);
        }

        return array;
    }

    public boolean isDocSyncEnabled() {
        return getBoolean(DOCUMENT_SYNC_ENABLED, false);
    }

    /**
     * Defaults to 15 minutes in milliseconds, which is 900000, when never set.
     */
    public long getDocSyncInterval() {
        return preferences.getLong(DOCUMENT_SYNC_INTERVAL, TimeUnit.MINUTES.toMillis(15));
    }

    /**
     * Falls back to API2 when the key is absent or the parser returns null for the stored text.
     */
    public SyncConfig getExportConfig() {
        String value = getString(EXPORT_CONFIG, "");
        SyncConfig config = SyncConfig.PARSER.parse(value);

        if (config == null) {
            config = SyncConfig.API2;
        }

        return config;
    }

    /**
     * Uses the same API2 fallback as getExportConfig.
     */
    public SyncConfig getImportConfig() {
        String value = getString(IMPORT_CONFIG, "");
        SyncConfig config = SyncConfig.PARSER.parse(value);
        if (config == null) {
            config = SyncConfig.API2;
        }

        return config;
    }

    public EBatchDirection getLastDirection() {
        // Defaults to the key of IN when nothing is stored.
        return EBatchDirection.Companion.fromKey(getString(LAST_DIRECTION, EBatchDirection.IN.getKey()));
    }

    public EBatchMode getLastBatchMode() {
        // Defaults to the code of Riadna when nothing is stored.
        return EBatchMode.forCode(getString(LAST_MODE, EBatchMode.Riadna.getCode()));
    }

    /**
     * Returns null when no unit has been saved.
     */
    public String getLastProductUnit() {
        return getString(LAST_PRODUCT_UNIT, null);
    }

    /**
     * Returns null when nothing was ever stored; otherwise the saved key goes through
     * UserID.Companion.parse.
     */
    public UserID getLastLoginUser() {
        String id = getString(LAST_LOGIN_USER, null);
        return id != null ? UserID.Companion.parse(id) : null;
    }

    /**
     * -1 means no warehouse has been saved.
     */
    public int getLastWarehouse() {
        return getInt(LAST_WAREHOUSE, -1);
    }

    public UserID getLastUser() {
        String id = getString(LAST_USER_ID, null);
        return id != null ? UserID.Companion.parse(id) : null;
    }

    public int getNightMode() {
        return preferences.getInt(NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public boolean isOnboardingSeen() {
        return getBoolean(ON_BOARDING, false);
    }

    public int getScanLockDelay() {
        // Defaults to 1000 when no delay has been set.
        return getInt(SCAN_LOCK, 1000);
    }

    /**
     * The stored URL is used under any non-API2 config, or in a debug build, with a fallback that
     * depends on whether the config is API2. Each call also logs and passes the result to
     * AnalyticsManager.setServerUrl, including the calls from the constructor and setImportConfig.
     */
    public String getServerUrl() {
        SyncConfig config = getImportConfig();

        // release builds using API2 always take the fixed address
        String uri = "https://api.inventory.example/";
        if (config != SyncConfig.API2 || debugBuild) {
            String defaultValue = config == SyncConfig.API2 ? uri : "https://server.inventory.example/";
            uri = getString(SERVER_URL, defaultValue);
        }

        Timber.i("getServerUrl cfg=%s url=%s", config, uri);
        AnalyticsManager.setServerUrl(uri);

        return uri;
    }
}
