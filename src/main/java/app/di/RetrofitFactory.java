/*
 * Yields the Retrofit for Dagger by fetching the OkHttpClient and Gson from their providers and
 * passing them to NetworkModule.provideRetrofit. The service factories in this package take a
 * Provider of this Retrofit, so it sits between the client stack and every API service.
 */
package app.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule networkModule;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitFactory(NetworkModule networkModule, Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.networkModule = networkModule;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static RetrofitFactory create(NetworkModule networkModule,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new RetrofitFactory(networkModule, clientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client, Gson gson) {
    // A null Retrofit from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client, gson));
  }

  @Override
  public Retrofit get() {
    // The client is fetched before Gson to match provideRetrofit's parameter order; without
    // scoping, each call builds a new Retrofit and client.
    return provideRetrofit(networkModule, clientProvider.get(), gsonProvider.get());
  }
}
