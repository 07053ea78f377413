/*
 * Builds the app's HTTP stack: an interceptor that adds device, version and token headers chosen
 * by the auth mode, a filtered logging interceptor, an OkHttpClient chaining them, a Gson with the
 * app's type adapters, and a Retrofit over that client and Gson. The factories in this package
 * call these methods and feed results onward: client and Gson go into provideRetrofit, and the
 * service factories use that Retrofit to create their APIs. The two excluded-path sets are fixed
 * in the static initializer and shared by every headers interceptor this module creates.
 */
package app.di;

import android.os.Build;

import app.accounts.WarehouseLocalStore;
import app.date.DateCalendar;
import app.date.DateTimeCalendar;
import app.registry.SettingsRepository;
import app.storage.SyncConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import json.DateCalendarAdapter;
import json.DateTimeCalendarAdapter;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import logging.Logger2;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.data.json.JsonServerFeatures;
import sk.seldanex.sklad.data.json.enums.EJsonBatchDirection;
import sk.seldanex.sklad.data.json.enums.EJsonBatchMode;
import web.host.UrlHostInterceptor;

public final class NetworkModule {
  /**
   * Has only a private constructor; the static initializer makes one instance and keeps no
   * reference to it.
   */
  public static final class UtilityHolder {
    private UtilityHolder() {
    }
  }

  // Request paths that are sent without the auth token
  private static final Set<String> erpExcludedPaths;
  /**
   * Matched with Set.contains, so only exact strings hit. For example, "/v1/login" without the
   * trailing slash would not be excluded.
   */
  private static final Set<String> apiExcludedPaths;

  /**
   * Returns a lambda that reads settings.getAuthConfig() on each request, so a mode change applies
   * to the next request. ERP_API adds devId and app_version headers, plus access_token on paths
   * that are not excluded. API2 adds TS-prefixed language, device, app version and OS version
   * headers, plus TS-Token. Any other mode only logs a warning and adds nothing.
   */
  public final Interceptor createHeadersInterceptor(AppSettings settings,
      WarehouseLocalStore securityManager,
      SettingsRepository session) {
    return (chain) -> {
      Request request = chain.request();
      // OkHttp requests are immutable, so headers go onto a builder copy that is built and passed
      // on at the end.
      Request.Builder requestBuilder = request.newBuilder();

      SyncConfig authConfig = settings.getAuthConfig();
      switch (authConfig) {
        case ERP_API: {
          requestBuilder.addHeader("devId", securityManager.getDeviceId());
          requestBuilder.addHeader("app_version", "2.0.102");

          // The raw encoded path is compared against the ERP set, so for example a request to
          // /tssklad/auth/ carries no token while /tssklad/auth/login still gets one.
          if (!erpExcludedPaths.contains(request.url().encodedPath())) {
            // The token is fetched each time for whichever user the session returns right now, not
            // captured when the interceptor is built.
            String token = securityManager.getToken(session.getUser());

            // Logs only whether a token exists, printed as <redacted> or null, never its value.
            Logger2.debugFormatted("token: %s", token == null ? null : "<redacted>");
            // A null or empty token means the access_token header is left out entirely rather than
            // sent empty.
            if (!(token == null || token.isEmpty())) {
              requestBuilder.addHeader("access_token", token);
            }
          }
          break;

        }
        case API2: {
          requestBuilder.addHeader("TS-Language", "sk-SK");
          requestBuilder.addHeader("TS-DeviceID", securityManager.getDeviceId());
          requestBuilder.addHeader("TS-AppVersion", "2.0.102");
          // SDK_INT is sent as a decimal string, for example API level 33 becomes "33".
          requestBuilder.addHeader("TS-OSVersion", String.valueOf(Build.VERSION.SDK_INT));

          // Same exclusion rule as the ERP_API branch, but checked against the /v1/ path set.
          if (!apiExcludedPaths.contains(request.url().encodedPath())) {
            String token = securityManager.getToken(session.getUser());

            Logger2.debugFormatted("token: %s", token == null ? null : "<redacted>");
            if (!(token == null || token.isEmpty())) {
              requestBuilder.addHeader("TS-Token", token);
            }
          }
          break;
        }
        // For any other SyncConfig value the request still proceeds, just without the app headers;
        // only the warning shows the difference.
        default: {
          Logger2.warnFormatted("Unsupported auth config - %s", authConfig);
          break;
        }
      }

      Request newRequest = requestBuilder.build();
      // Hands the rebuilt request to the next interceptor; with the order set in
      // provideHttpClient, that is the logging interceptor.
      return chain.proceed(newRequest);
    };
  }

  /**
   * Builds a BASIC-level HTTP logger whose custom Logger writes every line to OkHttp's default
   * logger and copies a subset of lines to Logger2.
   */
  public final HttpLoggingInterceptor provideLoggingInterceptor() {
    HttpLoggingInterceptor.Logger logger = (message) -> {
      // Runs before the filter, so the default log receives every line, including those the app
      // log skips.
      HttpLoggingInterceptor.Logger.DEFAULT.log(message);

      // Only request and response start lines go to the app log
      if ((StringsKt.startsWith(message, "-->", false) && !StringsKt.startsWith(message, "--> END", false)) || (StringsKt.startsWith(message, "<--", false) && !StringsKt.startsWith(message, "<-- END", false))) {
        // For example "--> GET /v1/login/" is copied, while "--> END GET" is not; lines starting
        // with neither arrow never reach Logger2.
        Logger2.debug(message);
      }
    };

    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
    // BASIC logs only request and response lines, without headers or bodies, so the token headers
    // added earlier are not written out.
    interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

    return interceptor;
  }

  public final OkHttpClient provideHttpClient(UrlHostInterceptor hostSelectionInterceptor,
      HttpLoggingInterceptor interceptor,
      Interceptor headersInterceptor) {
    // Application interceptors run in the order they are added: host selection, then headers, then
    // logging, so the logger sees the request as the first two left it. Connect timeout is 10
    // seconds; read and write timeouts are 60 seconds each.
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(hostSelectionInterceptor)
        .addInterceptor(headersInterceptor)
        .addInterceptor(interceptor)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build();
    return client;
  }

  public final Gson provideGson() {
    // Registers adapters for the app's date, date-time, batch-mode, batch-direction and
    // server-feature JSON types. setLenient makes parsing accept some non-strict JSON that a
    // strict reader would reject.
    Gson gson = new GsonBuilder()
        .registerTypeAdapter(DateCalendar.class, new DateCalendarAdapter())
        .registerTypeAdapter(DateTimeCalendar.class, new DateTimeCalendarAdapter())
        .registerTypeAdapter(EJsonBatchMode.JsonBatchModes.class, new EJsonBatchMode.JsonBatchModesGSONAdapter())
        .registerTypeAdapter(JsonServerFeatures.class, new JsonServerFeatures.GSONAdapter())
        .registerTypeAdapter(
            EJsonBatchDirection.JsonBatchDirections.class,
            new EJsonBatchDirection.JsonBatchDirectionsGSONAdapter())
        .setLenient()
        .create();
    return gson;
  }

  public final Retrofit provideRetrofit(OkHttpClient client, Gson gson) {
    // Each endpoint's relative path is resolved against the fixed base URL.
    // RxJavaCallAdapterFactory lets API methods return RxJava 1 observables, and
    // GsonConverterFactory serializes bodies with the Gson passed in.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://api.inventory.example/")
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build();
    return retrofit;
  }

  static {
    new UtilityHolder();
    // Both sets are built once when the class loads; each entry ends with a slash, and request
    // paths must equal an entry exactly to skip the token.
    erpExcludedPaths = SetsKt.setOf(new String[]{"/tssklad/version/", "/tssklad/ruk/", "/tssklad/auth/"});
    apiExcludedPaths = SetsKt.setOf(new String[]{"/v1/version/", "/v1/register/", "/v1/login/"});
  }
}
