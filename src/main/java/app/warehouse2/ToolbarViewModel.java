/*
 * Holds a LiveData that starts with the first entry of ValidationRules.rules, typed as an
 * ItemGroupComparator, for observers to read and replace.
 */
package app.warehouse2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import app.settings2.ValidationRules;
import app.sorting.ItemGroupComparator;

public final class ToolbarViewModel extends ViewModel {
    private final MutableLiveData<ItemGroupComparator> toolbarConfig;

    public ToolbarViewModel() {
        MutableLiveData<ItemGroupComparator> liveData = new MutableLiveData<>();
        // setValue must run on the main thread, so this ViewModel has to be created there.
        liveData.setValue(ValidationRules.rules.get(0));
        Unit unit = Unit.INSTANCE;
        this.toolbarConfig = liveData;
    }

    public final MutableLiveData<ItemGroupComparator> getToolbarConfig() {
        return this.toolbarConfig;
    }
}
