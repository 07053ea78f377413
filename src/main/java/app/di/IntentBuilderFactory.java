/*
 * Yields an IntentBuilder for Dagger from the AppModule method called in the static provide
 * method; there are no other dependencies, so get() only passes the stored module.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.intent.IntentBuilder;

public final class IntentBuilderFactory implements Factory<IntentBuilder> {
  private final AppModule component;

  public IntentBuilderFactory(AppModule component) {
    this.component = component;
  }

  public static IntentBuilderFactory create(AppModule component) {
    return new IntentBuilderFactory(component);
  }

  public static IntentBuilder provideIntentBuilder(AppModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics());
  }

  @Override
  public IntentBuilder get() {
    return provideIntentBuilder(component);
  }
}
