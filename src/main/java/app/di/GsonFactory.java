/*
 * Yields the Gson built by NetworkModule.provideGson, whose type adapters and lenient parsing
 * RetrofitFactory passes on to Retrofit's converter.
 */
package app.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final NetworkModule networkModule;

  public GsonFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public static GsonFactory create(NetworkModule networkModule) {
    return new GsonFactory(networkModule);
  }

  public static Gson provideGson(NetworkModule instance) {
    // Throws NullPointerException if provideGson returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }

  @Override
  public Gson get() {
    return provideGson(networkModule);
  }
}
