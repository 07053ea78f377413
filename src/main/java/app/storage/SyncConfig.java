/*
 * Enumerates the six supported pairs of data format and sync location and converts each to a text
 * key and back. toKey joins the two labels with '@'. PARSER.parse splits such a key, looks up both
 * halves through the label lookups of SyncFormat and SyncLocation, and returns the constant
 * holding that pair.
 */
package app.storage;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public enum SyncConfig {
   ERP_API(SyncFormat.JSON, SyncLocation.ERP_API),
   API2(SyncFormat.JSON2, SyncLocation.API2_0),
   XML_LOCAL(SyncFormat.XML, SyncLocation.LOCAL),
   XML_DRIVE(SyncFormat.XML, SyncLocation.GOOGLE_DRIVE),
   CSV_LOCAL(SyncFormat.CSV, SyncLocation.LOCAL),
   CSV_DRIVE(SyncFormat.CSV, SyncLocation.GOOGLE_DRIVE);

   public static final SyncConfig.ConfigParser PARSER = new SyncConfig.ConfigParser((DefaultConstructorMarker)null);
   private final SyncFormat format;
   private final SyncLocation location;

   private SyncConfig(SyncFormat format, SyncLocation location) {
      this.format = format;
      this.location = location;
   }

   /**
    * For example, XML_DRIVE gives "XML@GDRIVE".
    */
   public final String toKey() {
      return this.format.getLabel() + '@' + this.location.getLabel();
   }

   public final SyncFormat getFormat() {
      return this.format;
   }

   public final SyncLocation getLocation() {
      return this.location;
   }

   public static final class ConfigParser {
      private ConfigParser() {
      }

      public ConfigParser(DefaultConstructorMarker marker) {
         this();
      }

      public final SyncConfig parse(String encoded) {
         Intrinsics.checkNotNullParameter(encoded, "encoded");
         SyncConfig result = null;
         try {
            // A missing '@' makes parts.get(1) throw, and an unknown label makes checkNotNull
            // throw; both end in the catch and give null. Any parts after the second are ignored.
            List parts = StringsKt.split(encoded, new String[]{"@"}, false, 0);
            SyncFormat format = SyncFormat.LOOKUP.find((String)parts.get(0));
            Intrinsics.checkNotNull(format);
            SyncLocation location = SyncLocation.LOOKUP.find((String)parts.get(1));
            Intrinsics.checkNotNull(location);
            // Known labels with no matching constant, such as "JSON@LOCAL", fall through the loop
            // and return null.
            for (SyncConfig config : SyncConfig.values()) {
               if (config.getFormat() == format && config.getLocation() == location) {
                  return config;
               }
            }
            return result;
         } catch (Exception e) {
            // a malformed or unknown key yields null
         }
         return result;
      }
   }
}
