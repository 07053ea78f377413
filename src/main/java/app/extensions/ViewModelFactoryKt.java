/*
 * Returns a ViewModelProvider scoped to the owner's ViewModelStore, so models obtained through it
 * live as long as that store.
 */
package app.extensions;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactoryKt {
    // Uses the given factory when present, otherwise the owner's default one.
    public static final ViewModelProvider createViewModel(ViewModelStoreOwner owner, ViewModelProvider.Factory factory) {
        Intrinsics.checkNotNullParameter(owner, "<this>");
        ViewModelProvider provider;
        if (factory == null) {
            provider = null;
        } else {
            provider = new ViewModelProvider(owner, factory);
        }

        // A null factory leaves provider null, so the one-argument constructor applies the owner's
        // default factory.
        return provider == null ? new ViewModelProvider(owner) : provider;
    }
}
