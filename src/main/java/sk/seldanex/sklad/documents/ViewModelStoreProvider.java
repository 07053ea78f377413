/*
 * Function that returns the given activity's ViewModelStore only when it is invoked. This lets the
 * ViewModelLazy in DocumentListActivity look up the store the first time the view model is
 * requested.
 */
package sk.seldanex.sklad.documents;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
	final ComponentActivity activity;

	public ViewModelStoreProvider(ComponentActivity activity) {
		super(0);
		this.activity = activity;
	}

	@Override
	public final ViewModelStore invoke() {
		ViewModelStore viewModelStore = this.activity.getViewModelStore();
		return viewModelStore;
	}
}
