package app.warehouse2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.u_2;

import kotlin.Unit;
import app.settings2.ValidationRules;
import app.sorting.ItemGroupComparator;

/**
 * Seeded with the first entry of ValidationRules.rules when the view model is built. Later changes
 * go through getToolbarConfig.
 */
public final class ToolbarViewModel extends ViewModel {
    private final u_2<ItemGroupComparator> toolbarConfig;

    public ToolbarViewModel() {
        u_2<ItemGroupComparator> liveData = new u_2<>();
        liveData.o(ValidationRules.rules.get(0));
        Unit unit = Unit.INSTANCE;
        this.toolbarConfig = liveData;
    }

    public final u_2<ItemGroupComparator> getToolbarConfig() {
        return this.toolbarConfig;
    }
}
