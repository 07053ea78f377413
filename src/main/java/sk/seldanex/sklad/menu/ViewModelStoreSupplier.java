package sk.seldanex.sklad.menu;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.functional.a_2;

import app.util.m_2;

/**
 * Supplies this activity's ViewModelStore to the MenuViewModel lazy, so the model lives as long as
 * that store.
 */
public final class ViewModelStoreSupplier extends m_2<ViewModelStore> implements a_2<ViewModelStore> {

    final ComponentActivity activity;

    public ViewModelStoreSupplier(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }
}
