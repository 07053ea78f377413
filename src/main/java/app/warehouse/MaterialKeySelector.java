/*
 * Key function returning getMat() of a status record. It is the first sort key in
 * LoadWarehouseStatusCommand, and the lot only breaks ties.
 */
package app.warehouse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.data.json2.Json2WarehouseStatus;

final class MaterialKeySelector extends Lambda<Comparable<?>> implements Function1<Json2WarehouseStatus, Comparable<?>> {
   /**
    * Stateless, so one instance serves all sorts.
    */
   public static final MaterialKeySelector INSTANCE = new MaterialKeySelector();

   MaterialKeySelector() {
      super(1);
   }

   @Override
   public final Comparable<?> invoke(Json2WarehouseStatus it) {
      return it.getMat();
   }
}
