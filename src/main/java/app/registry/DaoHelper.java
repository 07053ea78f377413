/*
 * Null-checks the entity class, then hands DAO lookup and table clearing to the DaoContainer given
 * at construction; the container's query2 is not exposed here.
 */
package app.registry;

import com.j256.ormlite.dao.Dao;

import kotlin.jvm.internal.Intrinsics;

public final class DaoHelper {
   private DaoContainer daoContainer;

   public DaoHelper(DaoContainer daoContainer) {
      Intrinsics.checkNotNullParameter(daoContainer, "daoContainer");
      this.daoContainer = daoContainer;
   }

   public final <T> Dao<T, Object> getDao2(Class<T> clz) {
      Intrinsics.checkNotNullParameter(clz, "clz");
      return this.daoContainer.getDao2(clz);
   }

   public final <T> void clearTable(Class<T> clz) {
      Intrinsics.checkNotNullParameter(clz, "clz");
      this.daoContainer.clearTable(clz);
   }
}
