/*
 * Yields the FileUriProvider made by AppModule.provideFileUriProvider. It has no dependency
 * besides the stored module, so get() simply delegates to it.
 */
package app.di;

import app.document.FileUriProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileUriProviderFactory implements Factory<FileUriProvider> {
  private final AppModule component;

  public FileUriProviderFactory(AppModule component) {
    this.component = component;
  }

  public static FileUriProviderFactory create(AppModule component) {
    return new FileUriProviderFactory(component);
  }

  public static FileUriProvider provideFileUriProvider(AppModule instance) {
    // A null result from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideFileUriProvider());
  }

  @Override
  public FileUriProvider get() {
    return provideFileUriProvider(component);
  }
}
