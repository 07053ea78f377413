/*
 * Gives typed, observable access to a fixed set of app settings kept in the application's default
 * SharedPreferences. Each setting is a PreferenceLiveData subclass that pairs a key and a default
 * with a reader and a writer function. BooleanPreference and StringPreference supply those
 * functions for their type. While a setting has active observers, it reloads itself from storage
 * and listens for changes to its key, so writes made through set, or by any other editor of the
 * same file, reach the observers. The two pending-update queries combine a pending flag with the
 * changesEnabled switch.
 */
package app.settings2;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import logging.Logger2;

import android.preference.PreferenceManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppPreferences {

    /**
     * The one store shared by every preference wrapper below; each wrapper reads and writes only
     * its own key in it.
     */
    private final SharedPreferences preferences;
    private final BooleanPreference pendingProductsUpdate;
    private final BooleanPreference pendingWarehousesUpdate;
    private final BooleanPreference changesEnabled;
    private final BooleanPreference showAlternativeUnits;
    private final BooleanPreference manualScanInput;
    private final StringPreference lastZpl;
    private final BooleanPreference buttonBarEnabled;

    static {
        new Companion(null);
    }

    /**
     * Needs a non-null Application and builds all wrappers eagerly over the same preferences file.
     * The wrappers read no value until get is called or an observer becomes active.
     */
    public AppPreferences(Application app) {
        Intrinsics.checkNotNullParameter(app, "app");

        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(app);
        Intrinsics.checkNotNullExpressionValue(defaultPreferences, "getDefaultSharedPreferences(app)");
        this.preferences = defaultPreferences;
        this.pendingProductsUpdate = new BooleanPreference(preferences, "PENDING_PRODUCTS_UPDATE", false);
        this.pendingWarehousesUpdate = new BooleanPreference(preferences, "PENDING_WAREHOUSES_UPDATE", false);
        // changesEnabled and buttonBarEnabled default to true, every other flag to false, and lastZpl
        // defaults to an empty string.
        this.changesEnabled = new BooleanPreference(preferences, "changesEnabled", true);
        this.showAlternativeUnits = new BooleanPreference(preferences, "SHOW_ALTERNATIVE_UNITS", false);
        this.manualScanInput = new BooleanPreference(preferences, "manualScanInput", false);
        this.lastZpl = new StringPreference(preferences, "LAST_ZPL", "");
        this.buttonBarEnabled = new BooleanPreference(preferences, "buttonBarEnabled", true);
    }

    public final BooleanPreference getManualScanInput() {
        return manualScanInput;
    }

    public final BooleanPreference getChangesEnabled() {
        return changesEnabled;
    }

    public final StringPreference getLastZpl() {
        return lastZpl;
    }

    public final BooleanPreference getPendingProductsUpdate() {
        return pendingProductsUpdate;
    }

    public final BooleanPreference getPendingWarehousesUpdate() {
        return pendingWarehousesUpdate;
    }

    public final BooleanPreference getShowAlternativeUnits() {
        return showAlternativeUnits;
    }

    /**
     * Whether batch screens show their bar of action buttons; on unless turned off.
     */
    public final BooleanPreference getButtonBarEnabled() {
        return buttonBarEnabled;
    }

    /**
     * True only when changes are enabled and a products update is flagged. For example,
     * changesEnabled false with PENDING_PRODUCTS_UPDATE true gives false. Each get returns the
     * held LiveData value if one is set, otherwise it reads storage.
     */
    public final boolean isProductsUpdatePending() {
        return changesEnabled.get().booleanValue() && pendingProductsUpdate.get().booleanValue();
    }

    /**
     * Same rule as isProductsUpdatePending, with the warehouses flag in place of the products
     * flag.
     */
    public final boolean isWarehousesUpdatePending() {
        return changesEnabled.get().booleanValue() && pendingWarehousesUpdate.get().booleanValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Boolean setting backed by getBoolean and putBoolean; the default is a primitive, so the
     * boxed default handed to the base class is never null.
     */
    public static final class BooleanPreference extends PreferenceLiveData<Boolean> {
        public BooleanPreference(
                SharedPreferences prefs,
                String key,
                boolean defaultValue) {
            super(prefs, key, defaultValue, BooleanPreferenceReader.INSTANCE, BooleanPreferenceWriter.INSTANCE);
            // These checks run after super because Java requires the super call first;
            // PreferenceLiveData makes the same two checks itself.
            Intrinsics.checkNotNullParameter(prefs, "prefs");
            Intrinsics.checkNotNullParameter(key, "key");
        }

        /**
         * Stateless reader shared by every BooleanPreference through INSTANCE; super(3) gives the
         * arity of the three-argument function.
         */
        static final class BooleanPreferenceReader extends Lambda<Boolean> implements Function3<SharedPreferences, String, Boolean, Boolean> {
            public static final BooleanPreferenceReader INSTANCE = new BooleanPreferenceReader();

            BooleanPreferenceReader() {
                super(3);
            }

            public final boolean read(SharedPreferences prefs, String k, boolean def) {
                Intrinsics.checkNotNullParameter(prefs, "$this$null");
                Intrinsics.checkNotNullParameter(k, "k");
                // Returns def when the key is absent; if a non-boolean value is stored under the
                // key, getBoolean throws ClassCastException.
                return prefs.getBoolean(k, def);
            }

            @Override
            public Boolean invoke(SharedPreferences prefs, String k, Boolean def) {
                // Unboxes def, so a null default would throw NullPointerException here;
                // BooleanPreference always passes a boxed primitive.
                return this.read(prefs, k, (boolean) def);
            }
        }

        static final class BooleanPreferenceWriter extends Lambda<Unit> implements Function3<SharedPreferences.Editor, String, Boolean, Unit> {
            public static final BooleanPreferenceWriter INSTANCE = new BooleanPreferenceWriter();

            BooleanPreferenceWriter() {
                super(3);
            }

            public final void write(SharedPreferences.Editor editor, String k, boolean value) {
                Intrinsics.checkNotNullParameter(editor, "$this$null");
                Intrinsics.checkNotNullParameter(k, "k");
                // Only stages the value in the editor; PreferenceLiveData.set calls apply
                // afterwards to store it.
                editor.putBoolean(k, value);
            }

            @Override
            public Unit invoke(SharedPreferences.Editor editor, String k, Boolean value) {
                // Unboxes value; set rejects a null value before the writer is reached.
                this.write(editor, k, (boolean) value);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * String setting; unlike BooleanPreference, its default must be a non-null String, and the
     * reader checks this.
     */
    public static final class StringPreference extends PreferenceLiveData<String> {
        public StringPreference(
                SharedPreferences prefs,
                String key,
                String defValue) {
            super(prefs, key, defValue, StringPreferenceReader.INSTANCE, StringPreferenceWriter.INSTANCE);
            Intrinsics.checkNotNullParameter(prefs, "prefs");
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(defValue, "defValue");
        }

        static final class StringPreferenceReader extends Lambda<String> implements Function3<SharedPreferences, String, String, String> {
            public static final StringPreferenceReader INSTANCE = new StringPreferenceReader();

            StringPreferenceReader() {
                super(3);
            }

            @Override
            public final String invoke(SharedPreferences prefs, String k, String def) {
                Intrinsics.checkNotNullParameter(prefs, "$this$null");
                Intrinsics.checkNotNullParameter(k, "k");
                Intrinsics.checkNotNullParameter(def, "def");
                // Returns def when the key is absent; the check below throws NullPointerException
                // on a null result, so callers only ever receive a non-null String.
                String stored = prefs.getString(k, def);
                Intrinsics.checkNotNull(stored);
                Intrinsics.checkNotNullExpressionValue(stored, "getString(k, def)!!");
                return stored;
            }
        }

        static final class StringPreferenceWriter extends Lambda<Unit> implements Function3<SharedPreferences.Editor, String, String, Unit> {
            public static final StringPreferenceWriter INSTANCE = new StringPreferenceWriter();

            StringPreferenceWriter() {
                super(3);
            }

            public final void write(SharedPreferences.Editor editor, String k, String value) {
                Intrinsics.checkNotNullParameter(editor, "$this$null");
                Intrinsics.checkNotNullParameter(k, "k");
                Intrinsics.checkNotNullParameter(value, "value");
                editor.putString(k, value);
            }

            @Override
            public Unit invoke(SharedPreferences.Editor editor, String k, String value) {
                this.write(editor, k, value);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Holds one setting as LiveData. The value is loaded when observers become active, kept
     * current by a change listener while they stay active, and written back through set. The
     * reader takes prefs, key and default; the writer takes editor, key and value.
     */
    public abstract static class PreferenceLiveData<T> extends LiveData<T> {
        private final T defaultValue;
        private final String key;
        private final Function3<SharedPreferences, String, T, T> fetcher;
        private final Function3<SharedPreferences.Editor, String, T, Unit> saver;
        /**
         * Kept in a field because SharedPreferences holds registered listeners only weakly, and
         * the same instance is needed to unregister it.
         */
        private final SharedPreferences.OnSharedPreferenceChangeListener listener;
        private final SharedPreferences prefs;

        public PreferenceLiveData(
                SharedPreferences prefs,
                String key,
                T defaultValue,
                Function3<? super SharedPreferences, ? super String, ? super T, ? extends T> fetcher,
                Function3<? super SharedPreferences.Editor, ? super String, ? super T, Unit> saver) {
            super();
            Intrinsics.checkNotNullParameter(prefs, "prefs");
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(fetcher, "fetcher");
            Intrinsics.checkNotNullParameter(saver, "saver");
            this.prefs = prefs;
            this.key = key;
            this.defaultValue = defaultValue;
            this.fetcher = (Function3) fetcher;
            this.saver = (Function3) saver;
            this.listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
                    // The listener fires for every key changed in the file, so only changes to
                    // this wrapper's key trigger a reload. The reload uses the same default, so
                    // removing the key sends the default to observers.
                    if (Intrinsics.areEqual(key, PreferenceLiveData.this.key)) {
                        Function3<SharedPreferences, String, T, T> fetcher = PreferenceLiveData.this.fetcher;
                        Intrinsics.checkNotNullExpressionValue(sp, "sp");
                        Intrinsics.checkNotNullExpressionValue(key, "key");
                        PreferenceLiveData.this.setValue(fetcher.invoke(sp, key, PreferenceLiveData.this.defaultValue));
                    }
                }
            };
        }

        /**
         * Prefers the current LiveData value and reads storage only when none is held yet, for
         * example before any observer became active or any posted set was handled. While inactive,
         * a value held from earlier is returned as is, because the listener that refreshes it is
         * unregistered.
         */
        public final T get() {
            T current = getValue();
            if (current == null) {
                current = this.fetcher.invoke(this.prefs, this.key, this.defaultValue);
            }
            return current;
        }

        @Override
        protected void onActive() {
            super.onActive();
            // Loads the stored value before registering the listener, so a new observer gets the
            // current value at once instead of waiting for the next change.
            this.setValue(this.fetcher.invoke(this.prefs, this.key, this.defaultValue));
            this.prefs.registerOnSharedPreferenceChangeListener(this.listener);
        }

        @Override
        protected void onInactive() {
            // Stops listening once no observer is active; until the next onActive, storage changes
            // no longer update the held value.
            this.prefs.unregisterOnSharedPreferenceChangeListener(this.listener);
            super.onInactive();
        }

        public final void set(T newValue) {
            Intrinsics.checkNotNullParameter(newValue, "newValue");
            Logger2.info("saving new preference value for " + this.key + " - " + newValue);
            // postValue hands the value to the main thread later, so get called right after set
            // may still return the previously held value until that task runs.
            this.postValue(newValue);
            SharedPreferences.Editor editor = this.prefs.edit();
            Function3<SharedPreferences.Editor, String, T, Unit> saver = this.saver;
            Intrinsics.checkNotNullExpressionValue(editor, "this");
            saver.invoke(editor, this.key, newValue);
            // apply updates the in-memory store at once and writes to disk in the background
            // without reporting failure; an active listener then reloads the same value through
            // setValue.
            editor.apply();
        }
    }
}
