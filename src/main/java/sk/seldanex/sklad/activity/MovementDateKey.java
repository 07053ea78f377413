/*
 * Shared key function that returns a movement's date, used as the primary key when the movements
 * screen sorts its list newest first.
 */
package sk.seldanex.sklad.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.WarehouseMovement;

final class MovementDateKey extends Lambda<Comparable<?>> implements Function1<WarehouseMovement, Comparable<?>> {
   public static final MovementDateKey INSTANCE = new MovementDateKey();

   MovementDateKey() {
      super(1);
   }

   @Override
   public final Comparable<?> invoke(WarehouseMovement it) {
      return it.getDate();
   }
}
