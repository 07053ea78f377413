/*
 * Gives the view model lazy loader this activity's own ViewModelStore, so the view model lives in
 * that store and is looked up only on first request.
 */
package sk.seldanex.sklad.batch.sscc;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SSCCEntryActivity$ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore>
{
    final ComponentActivity activity;

    public SSCCEntryActivity$ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        // Fails fast, naming the expression, if the store comes back null.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
