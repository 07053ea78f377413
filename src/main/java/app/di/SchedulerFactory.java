/*
 * Yields an rx Scheduler for Dagger from AppModule.provideMainScheduler and null-checks it; the
 * stored module is its only dependency.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import rx.Scheduler;

public final class SchedulerFactory implements Factory<Scheduler> {
  private final AppModule component;

  public SchedulerFactory(AppModule component) {
    this.component = component;
  }

  public static SchedulerFactory create(AppModule component) {
    return new SchedulerFactory(component);
  }

  public static Scheduler provideScheduler(AppModule instance) {
    // A null Scheduler from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMainScheduler());
  }

  @Override
  public Scheduler get() {
    return provideScheduler(component);
  }
}
