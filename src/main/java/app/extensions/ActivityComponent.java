package app.extensions;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.component.AppComponent;

import sk.seldanex.sklad.SkladApp;

/**
 * Hands activities, fragments, view-model factories and workers the application's component:
 * {@code ActivityComponent.from(this).inject(this)} injects a screen, and the component's getters
 * give out the shared objects.
 */
public final class ActivityComponent {

    private ActivityComponent() {
    }

    /**
     * Any context of the app (activity, service, worker context) leads to the one component that
     * SkladApp built in onCreate.
     */
    public static AppComponent from(Context context) {
        return ((SkladApp) context.getApplicationContext()).getAppComponent();
    }

    /**
     * The fragment must be attached; requireContext throws otherwise.
     */
    public static AppComponent from(Fragment fragment) {
        return from(fragment.requireContext());
    }
}
