/*
 * Lists the data formats a sync configuration can use, each with the label that appears before '@'
 * in a SyncConfig key, and looks a format up by that label.
 */
package app.storage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SyncFormat {
   JSON("JSON"),
   JSON2("JSON2"),
   XML("XML"),
   CSV("CSV");

   public static final SyncFormat.FormatLookup LOOKUP = new SyncFormat.FormatLookup((DefaultConstructorMarker)null);
   private final String label;

   private SyncFormat(String label) {
      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }

   public static final class FormatLookup {
      private FormatLookup() {
      }

      public FormatLookup(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Does a linear, case-sensitive scan over values() and returns the first format whose label
       * equals id, or null if none does; for example, "json" gives null.
       */
      public final SyncFormat find(String id) {
         Intrinsics.checkNotNullParameter(id, "id");
         SyncFormat[] formats = SyncFormat.values();

         SyncFormat match;
         int count;
         search: {
            int index = 0;
            count = formats.length;

            while(true) {
               if (index < count) {
                  match = formats[index];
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
