package sk.seldanex.sklad.testing;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.Arrays;
import java.util.Comparator;

import sk.seldanex.sklad.SkladApp;

/**
 * SkladApp started as Android starts it: the content providers that the manifest declares (the
 * crash handler's, WorkManager's initializer, the file provider) are created before
 * Application.onCreate, highest initOrder first. Robolectric creates the application without
 * them, so the tests and the start command name this class as their application.
 */
public class ManifestApp extends SkladApp {

    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo info) -> info.initOrder).reversed());
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
