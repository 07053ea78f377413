/*
 * Adapts WarehouseApi.getWarehouses() to a one-argument Kotlin function so that ApiCommand.fetch
 * can call it.
 */
package app.warehouse;

import api.WarehouseApi;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import rx.Single;

import sk.seldanex.sklad.network.v2.response.WarehouseResponse2;

final class FetchWarehousesFunction extends Lambda<Single<WarehouseResponse2>> implements Function1<WarehouseApi, Single<WarehouseResponse2>> {
   /**
    * Stateless, so LoadWarehousesCommand.execute reuses this one shared instance.
    */
   public static final FetchWarehousesFunction INSTANCE = new FetchWarehousesFunction();

   FetchWarehousesFunction() {
      // Arity 1, matching the single api parameter of invoke.
      super(1);
   }

   @Override
   public final Single<WarehouseResponse2> invoke(WarehouseApi api) {
      Single<WarehouseResponse2> single = api.getWarehouses();
      return single;
   }
}
