/*
 * Zero-argument function that returns the ViewModelStore of the wrapped activity each time it is
 * called; ExpeditionPathActivity passes it to ViewModelLazy, so its PathViewModel is stored and
 * looked up there.
 */
package sk.seldanex.sklad.documents.expedition;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore>
    implements Function0<ViewModelStore> {
  final ComponentActivity activity;

  public ViewModelStoreProvider(ComponentActivity componentActivity) {
    super(0);
    this.activity = componentActivity;
  }

  @Override
  public final ViewModelStore invoke() {
    ViewModelStore viewModelStore = this.activity.getViewModelStore();
    // The store is asserted non-null before it is returned.
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
    return viewModelStore;
  }
}
