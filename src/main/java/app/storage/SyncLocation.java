/*
 * Lists the sync locations a configuration can use, each with the label that follows '@' in a
 * SyncConfig key, and looks a location up by that label.
 */
package app.storage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SyncLocation {
   ERP_API("ERPAPI"),
   API2_0("API2"),
   LOCAL("LOCAL"),
   GOOGLE_DRIVE("GDRIVE");

   public static final SyncLocation.LocationLookup LOOKUP = new SyncLocation.LocationLookup((DefaultConstructorMarker)null);
   private final String label;

   private SyncLocation(String label) {
      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }

   public static final class LocationLookup {
      private LocationLookup() {
      }

      public LocationLookup(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Matches labels, not constant names, so "GDRIVE" finds GOOGLE_DRIVE while "GOOGLE_DRIVE"
       * gives null; the scan is linear and case-sensitive, and it returns null when nothing
       * matches.
       */
      public final SyncLocation find(String id) {
         Intrinsics.checkNotNullParameter(id, "id");
         SyncLocation[] locations = SyncLocation.values();

         SyncLocation match;
         int count;
         search: {
            int index = 0;
            count = locations.length;

            while(true) {
               if (index < count) {
                  match = locations[index];
                  if (!Intrinsics.areEqual(match.getLabel(), id)) {
                     ++index;
                     continue;
                  }
               } else {
                  match = null;
               }
               break search;
            }
         }

         return match;
      }
   }
}
