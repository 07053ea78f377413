/*
 * Supplies the StatusTransformerFactory binding by calling ApiModule.provideLocalCommand, which
 * takes no dependencies, on each get(); a null result is rejected with a NullPointerException by
 * Dagger's null check.
 */
package app.di2;

import app.command.StatusTransformerFactory;

public final class ReadOnlyUseCaseFactory implements dagger.internal.Factory<StatusTransformerFactory> {
   private final ApiModule component;

   public ReadOnlyUseCaseFactory(ApiModule component) {
      this.component = component;
   }

   @Override
   public StatusTransformerFactory get() {
      return provide(this.component);
   }

   public static ReadOnlyUseCaseFactory create(ApiModule component) {
      return new ReadOnlyUseCaseFactory(component);
   }

   public static StatusTransformerFactory provide(ApiModule instance) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocalCommand());
   }
}
