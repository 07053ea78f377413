/*
 * Yields a ScannerDbHelper for Dagger from the AppModule method called in the static provide
 * method; the stored module is its only dependency.
 */
package app.di;

import app.database.ScannerDbHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScannerDbHelperFactory implements Factory<ScannerDbHelper> {
  private final AppModule component;

  public ScannerDbHelperFactory(AppModule component) {
    this.component = component;
  }

  public static ScannerDbHelperFactory create(AppModule component) {
    return new ScannerDbHelperFactory(component);
  }

  public static ScannerDbHelper provideScannerDbHelper(AppModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginManager());
  }

  @Override
  public ScannerDbHelper get() {
    return provideScannerDbHelper(component);
  }
}
