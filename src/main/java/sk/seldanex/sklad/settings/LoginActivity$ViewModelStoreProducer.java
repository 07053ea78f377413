/*
 * Returns the captured activity's ViewModelStore each time it is invoked; LoginActivity passes it
 * to ViewModelLazy so the login view model is kept in that activity's own store.
 */
package sk.seldanex.sklad.settings;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LoginActivity$ViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity activity;

    public LoginActivity$ViewModelStoreProducer(ComponentActivity activity) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.activity.getViewModelStore();
    }
}
