/*
 * Wraps a ComponentActivity as a Kotlin Function0. ViewModelLazy calls it to fetch the activity's
 * ViewModelStore on first access, not when the lazy value is constructed.
 */
package sk.seldanex.sklad.print;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the activity's view model store to the lazily created view model.
 */
public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore>
{
	public ViewModelStoreProvider(ComponentActivity componentActivity)
	{
		// 0 is the arity, matching Function0's zero arguments.
		super(0);
		activity = componentActivity;
	}

	@Override
	public final ViewModelStore invoke()
	{
		ViewModelStore store = activity.getViewModelStore();

		return store;
	}

	final ComponentActivity activity;
}
