/*
 * Dagger factory for DaoHelper. On each call, get asks the container provider for a DaoContainer
 * and wraps it through newInstance, so every get returns a new DaoHelper. create builds the
 * factory, and newInstance builds a helper from a container directly.
 */
package app.registry;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DaoHelperProvider implements Factory<DaoHelper> {
   private final Provider<DaoContainer> containerProvider;

   public DaoHelperProvider(Provider<DaoContainer> containerProvider) {
      this.containerProvider = containerProvider;
   }

   @Override
   public DaoHelper get() {
      DaoContainer container = this.containerProvider.get();
      return newInstance(container);
   }

   public static DaoHelperProvider create(Provider<DaoContainer> containerProvider) {
      return new DaoHelperProvider(containerProvider);
   }

   public static DaoHelper newInstance(DaoContainer daoContainer) {
      return new DaoHelper(daoContainer);
   }
}
