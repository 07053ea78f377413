package app.registry;

import c6.b_2;
import d6.a_2;

/**
 * Each get() builds a new DaoHelper from whatever the container provider returns, and this class
 * caches nothing.
 */
public final class DaoHelperProvider implements b_2<DaoHelper> {
   private final a_2<DaoContainer> containerProvider;

   public DaoHelperProvider(a_2<DaoContainer> containerProvider) {
      this.containerProvider = containerProvider;
   }

   @Override
   public DaoHelper get() {
      DaoContainer container = this.containerProvider.get();
      return newInstance(container);
   }

   public static DaoHelperProvider create(a_2<DaoContainer> containerProvider) {
      return new DaoHelperProvider(containerProvider);
   }

   public static DaoHelper newInstance(DaoContainer daoContainer) {
      return new DaoHelper(daoContainer);
   }
}
