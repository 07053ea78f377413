/*
 * Holds a single string key for the picker dialog. The nested factory ignores the requested class,
 * always builds a new ListPickerViewModel, and casts it to the requested type.
 */
package app.ui.picker;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ListPickerViewModel extends ViewModel {

    private String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public static final class ListPickerViewModelFactory implements ViewModelProvider.Factory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ListPickerViewModel();
        }
    }
}
