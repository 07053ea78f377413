/*
 * Supplies the hosting activity's ViewModelStore to ScannedItemsFragment's lazy view model. The
 * view model therefore lives as long as the activity and is shared by its fragments.
 */
package app.obderen;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScannedViewModelOwner extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
   final Fragment fragment;

   public ScannedViewModelOwner(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelStore invoke() {
      // requireActivity throws IllegalStateException if the fragment is not attached, so the store
      // must be requested only while it is attached.
      ComponentActivity activity = this.fragment.requireActivity();
      ViewModelStore store = activity.getViewModelStore();
      return store;
   }
}
