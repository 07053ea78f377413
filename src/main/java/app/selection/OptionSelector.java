package app.selection;

import app.options.LabelledOption;

import kotlin.jvm.functions.Function1;

import sk.seldanex.utils.widgets.SettingItem;

/**
 * A fixed list of options shown in a SettingItem. The item holds the selection: one option in a
 * dropdown item, any number in a multi-choice item.
 */
public final class OptionSelector<T extends LabelledOption> {

    private final T[] options;
    private SettingItem item;

    public OptionSelector(T[] options) {
        this.options = options;
    }

    /** Shows the options' labels in the item, which then starts with nothing selected. */
    public void bindTo(SettingItem item) {
        this.item = item;
        CharSequence[] labels = new CharSequence[options.length];
        for (int i = 0; i < options.length; i++) {
            labels[i] = item.getContext().getString(options[i].getLabelRes());
        }
        item.setItems(labels);
    }

    /** The option selected in the dropdown item, null while unbound or nothing is selected. */
    public T getSelected() {
        int index = item == null ? -1 : item.getSelectedIndex();
        return index < 0 ? null : options[index];
    }

    /** The positions of the options selected in the multi-choice item, in list order. */
    public int[] getSelectedCodes() {
        return item == null ? new int[0] : item.getSelectedIndices();
    }

    /** The position of the first option that the predicate accepts, -1 when there is none. */
    public int indexOf(Function1<? super T, Boolean> predicate) {
        for (int i = 0; i < options.length; i++) {
            if (predicate.invoke(options[i])) {
                return i;
            }
        }
        return -1;
    }
}
