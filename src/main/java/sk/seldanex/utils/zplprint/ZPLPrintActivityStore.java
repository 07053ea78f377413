/*
 * Supplies the activity's own ViewModelStore on demand. ViewModelLazy then keeps the print
 * screen's view model in that store and reuses it while the store lives.
 */
package sk.seldanex.utils.zplprint;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ZPLPrintActivityStore extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity activity;

    public ZPLPrintActivityStore(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore store = this.activity.getViewModelStore();
        return store;
    }
}
