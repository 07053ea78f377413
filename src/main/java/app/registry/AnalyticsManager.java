/*
 * Forwards log lines, exceptions, a user id and string custom keys to Firebase Crashlytics. Every
 * public method is gated by the static enabled flag that setEnabled writes, and while that flag is
 * false they return without touching Crashlytics. Each Crashlytics call is wrapped so that an
 * Exception it throws goes to Logcat under the tag AnalyticsManager instead of reaching the
 * caller. The named setters pass fixed key names to the private putString, with putInt converting
 * numbers first, and null values are sent as empty strings.
 */
package app.registry;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("LogNotTimber")
public final class AnalyticsManager {
   /**
    * Starts false, so nothing is recorded until setEnabled(true) is called. Setting it back to
    * false stops later calls but does not clear anything already sent.
    */
   private static boolean enabled;
   public static final AnalyticsManager INSTANCE = new AnalyticsManager();

   private AnalyticsManager() {
   }

   public static final void setEnabled(boolean activated) {
      enabled = activated;
   }

   public static final void logMessage(int logPriority, String tag, String msg) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(msg, "msg");
      if (enabled) {
         try {
            // The priority is prefixed as a number; e.g. priority 6, tag "Sync" and msg "failed"
            // become "6/Sync: failed".
            FirebaseCrashlytics.getInstance().log(logPriority + "/" + tag + ": " + msg);
         } catch (Exception e) {
            Log.e("AnalyticsManager", Intrinsics.stringPlus("Error: ", e.getMessage()));
         }
      }

   }

   public static final void logException(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      if (enabled) {
         try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
         } catch (Exception e) {
            Log.e("AnalyticsManager", Intrinsics.stringPlus("Error: ", e.getMessage()));
         }
      }

   }

   public static final void setDbVersionUpgrade(int value) {
      INSTANCE.putInt("dbVersionUpgrade", value);
   }

   private final void putInt(String key, int value) {
      // Goes through putString, so the enabled check and error handling still apply; e.g. 3 is
      // stored under the key as "3".
      this.putString(key, Integer.toString(value));
   }

   public static final void setUserFeatures(String value) {
      INSTANCE.putString("userFeatures", value);
   }

   public static final void setServerFeatures(String value) {
      INSTANCE.putString("serverFeatures", value);
   }

   public static final void setAuthConfig(String value) {
      INSTANCE.putString("authConfig", value);
   }

   public static final void setServerVersion(String value) {
      INSTANCE.putString("serverVersion", value);
   }

   public static final void setServerUrl(String value) {
      INSTANCE.putString("serverUrl", value);
   }

   public static final void setDbTables(List<String> tables) {
      Intrinsics.checkNotNullParameter(tables, "tables");
      AnalyticsManager manager = INSTANCE;
      String key = "DB:tables";
      // A limit of -1 means no truncation, so the "..." marker is never appended. ["a", "b"]
      // becomes "a, b", and an empty list becomes an empty string.
      String joined = CollectionsKt.joinToString(tables, ", ", "", "", -1, "...", null);
      manager.putString(key, joined);
   }

   public static final void setUserId(String id) {
      if (enabled) {
         try {
            FirebaseCrashlytics.getInstance().setUserId(id == null ? "" : id);
         } catch (Exception e) {
            Log.e("AnalyticsManager", Intrinsics.stringPlus("Error: ", e.getMessage()));
         }
      }

   }

   public static final void setUsername(String value) {
      if (enabled) {
         try {
            FirebaseCrashlytics.getInstance().setCustomKey("username", value == null ? "" : value);
         } catch (Exception e) {
            Log.e("AnalyticsManager", Intrinsics.stringPlus("Error: ", e.getMessage()));
         }
      }

   }

   private final void putString(String key, String value) {
      if (enabled) {
         try {
            // Shared path for every custom key except username, which setUsername sets directly
            // with the same null-to-empty rule.
            FirebaseCrashlytics.getInstance().setCustomKey(key, value == null ? "" : value);
         } catch (Exception e) {
            Log.e("AnalyticsManager", Intrinsics.stringPlus("Error: ", e.getMessage()));
         }
      }

   }
}
