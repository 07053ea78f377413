/*
 * Key function returning getLot() of a status record. LoadWarehouseStatusCommand uses it as the
 * second sort key.
 */
package app.warehouse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.data.json2.Json2WarehouseStatus;

final class LotKeySelector extends Lambda<Comparable<?>> implements Function1<Json2WarehouseStatus, Comparable<?>> {
   /**
    * Stateless, so every sort shares this one instance.
    */
   public static final LotKeySelector INSTANCE = new LotKeySelector();

   LotKeySelector() {
      super(1);
   }

   @Override
   public final Comparable<?> invoke(Json2WarehouseStatus it) {
      return it.getLot();
   }
}
