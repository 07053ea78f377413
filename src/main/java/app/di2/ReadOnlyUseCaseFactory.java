package app.di2;

import app.command.StatusTransformerFactory;

/**
 * Supplies a StatusTransformerFactory from ApiModule.provideLocalCommand, with no other
 * dependencies.
 */
public final class ReadOnlyUseCaseFactory implements c6.b_2<StatusTransformerFactory> {
   private final ApiModule component;

   public ReadOnlyUseCaseFactory(ApiModule component) {
      this.component = component;
   }

   /**
    * Asks the module again on every call.
    */
   @Override
   public StatusTransformerFactory get() {
      return provide(this.component);
   }

   public static ReadOnlyUseCaseFactory create(ApiModule component) {
      return new ReadOnlyUseCaseFactory(component);
   }

   public static StatusTransformerFactory provide(ApiModule instance) {
      return c6.d_2.d(instance.provideLocalCommand());
   }
}
