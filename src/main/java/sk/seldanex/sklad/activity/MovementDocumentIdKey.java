/*
 * Shared key function that returns a movement's document id, used as the tie-breaker when two
 * movements on the movements screen have equal dates.
 */
package sk.seldanex.sklad.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.WarehouseMovement;

final class MovementDocumentIdKey extends Lambda<Comparable<?>> implements Function1<WarehouseMovement, Comparable<?>> {
   public static final MovementDocumentIdKey INSTANCE = new MovementDocumentIdKey();

   MovementDocumentIdKey() {
      super(1);
   }

   @Override
   public final Comparable<?> invoke(WarehouseMovement it) {
      return it.getDocumentId();
   }
}
