/*
 * Supplies the UiActionPolicy binding by calling ApiModule.provideActionPolicy, which takes no
 * dependencies, on each get(), and throws a NullPointerException if that method returns null.
 */
package app.di2;

import app.registry.UiActionPolicy;

public final class ZplServiceFactory implements dagger.internal.Factory<UiActionPolicy> {
   private final ApiModule component;

   public ZplServiceFactory(ApiModule component) {
      this.component = component;
   }

   @Override
   public UiActionPolicy get() {
      return provide(this.component);
   }

   public static ZplServiceFactory create(ApiModule component) {
      return new ZplServiceFactory(component);
   }

   public static UiActionPolicy provide(ApiModule instance) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideActionPolicy());
   }
}
