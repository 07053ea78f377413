/*
 * Returns the given activity's ViewModelStore when invoked. MenuActivity uses it as the store
 * supplier for one ViewModelLazy.
 */
package sk.seldanex.sklad.menu;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier3 extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    final ComponentActivity activity;

    public ViewModelStoreSupplier3(ComponentActivity activity) {
        // An arity of 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }
}
