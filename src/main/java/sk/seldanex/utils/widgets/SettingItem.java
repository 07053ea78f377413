package sk.seldanex.utils.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import sk.seldanex.sklad.R;

import strings.TextJoiner;

/**
 * a widget displaying option and its state
 * <p>
 * The type of this item is read from its XML attributes.
 *
 * @see SettingType
 */
public class SettingItem extends RelativeLayout implements View.OnClickListener, DialogInterface.OnMultiChoiceClickListener {


    /**
     * The XML type attribute is read as an ordinal into values(), so reordering these constants
     * changes the meaning of existing layouts.
     */
    public enum SettingType {
        TEXT, BUTTON, CHECKBOX, DROPDOWN, MULTICHOICE
    }

    public interface OnChangedListener {
        void onChanged();
    }

    private final TextView titleView;
    private final TextView valueView;
    private final CheckBox checkBox;

    private final SettingType type;

    /**
     * items and selected stay null until setItems is called; MULTICHOICE and DROPDOWN settings
     * need it before any click or selection call.
     */
    private CharSequence[] items;
    /**
     * selected runs parallel to items with the same length. pendingSelection is the copy edited
     * while a multi-choice dialog is open.
     */
    private boolean[] selected, pendingSelection;

    private OnChangedListener changeListener;
    private View.OnClickListener clickListener;

    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray styles = context.obtainStyledAttributes(
                attrs, R.styleable.SettingItem, defStyleAttr, 0);

        int type = styles.getInt(R.styleable.SettingItem_type, 0);
        CharSequence title = styles.getText(R.styleable.SettingItem_title);
        CharSequence subtitle = styles.getText(R.styleable.SettingItem_value);
        CharSequence hint = styles.getText(R.styleable.SettingItem_valueHint);

        // All attributes are read before recycle, since the TypedArray must not be used
        // afterwards.
        styles.recycle();

        // A missing type attribute defaults to 0, which is TEXT. A value outside the enum throws
        // ArrayIndexOutOfBoundsException.
        this.type = SettingType.values()[type];

        inflate(context, R.layout.setting_item, this);
        titleView = findViewById(R.id.setting_item__title);
        valueView = findViewById(R.id.setting_item__value);
        checkBox = findViewById(R.id.setting_item__checkbox);

        titleView.setText(title);
        valueView.setHint(hint);
        valueView.setText(subtitle);

        setupViews();
    }

    /**
     * Resolves theme attribute to real value
     *
     * @param context current context
     * @param resId   is a theme attribute to be resolved
     * @return resource id of the resolved value, or -1 if it cannot be resolved
     */
    private int resolveThemeAttr(Context context, int resId) {

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();

        if (!theme.resolveAttribute(resId, typedValue, true)) {
            return -1;
        }
        return typedValue.resourceId;
    }

    /**
     * Converts a dimension in the given unit into pixels
     */
    private int toPixels(int unit, int value) {

        return (int) TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private boolean hasHint() {

        CharSequence hint = valueView.getHint();
        return hint != null && hint.length() > 0;
    }

    private boolean hasValue() {

        CharSequence value = valueView.getText();
        return value != null && value.length() > 0;
    }

    private void setupViews() {

        int padding = toPixels(TypedValue.COMPLEX_UNIT_DIP, 16);
        int margin = toPixels(TypedValue.COMPLEX_UNIT_DIP, 8);

        setMinimumHeight(toPixels(TypedValue.COMPLEX_UNIT_DIP, 60));
        setPadding(padding, margin, padding, margin);

        if (type == SettingType.CHECKBOX) {

            checkBox.setVisibility(VISIBLE);
            // Toggling the checkbox, including through setChecked, reaches notifyChanged.
            checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
        } else {

            checkBox.setVisibility(GONE);
            setClickable(true);
            // Non-checkbox items get the theme's selectable background as touch feedback.
            setBackgroundResource(resolveThemeAttr(getContext(), android.R.attr.selectableItemBackground));

            // The superclass method is used because this class's setOnClickListener throws for
            // every type except BUTTON.
            super.setOnClickListener(this);
        }

        updateAlignment();
    }

    /**
     * Centers the title vertically and hides the value view when there is neither value nor hint
     */
    private void updateAlignment() {

        LayoutParams titleParams = (LayoutParams) titleView.getLayoutParams();

        if (!hasValue() && !hasHint()) {

            titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            valueView.setVisibility(GONE);
        } else {

            // removeRule exists only from API 17; on older versions, setting the rule to 0 clears
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titleParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                titleParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            }

            valueView.setVisibility(VISIBLE);
        }

        // Setting the params again makes the layout pick up the rule change.
        titleView.setLayoutParams(titleParams);
    }

    /**
     * Notifies listener about check state change
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        notifyChanged();
    }

    /**
     * Adjusts internal state to new values
     */
    private void confirmMultiSelection(DialogInterface dialog, int which) {

        // The edited copy becomes the selection only on OK. Cancel leaves selected untouched
        // because the dialog edited a clone.
        selected = pendingSelection;
        refreshValueText();
        notifyChanged();
    }

    /**
     * Notifies listener about selected item
     */
    private void onDropdownItemSelected(DialogInterface dialog, int which) {

        // A dropdown always ends with exactly one selected item.
        Arrays.fill(selected, false);
        selected[which] = true;
        refreshValueText();
        notifyChanged();
    }

    /**
     * Notifies listener about confirmed text
     */
    private void onTextConfirmed(EditText field, DialogInterface dialog, int which) {

        valueView.setText(field.getText());
        updateAlignment();
        notifyChanged();
    }

    /**
     * Notifies listener about last modification
     */
    private void notifyChanged() {

        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    /**
     * Updates text of {@link #valueView} to correspond with selected items
     *
     */
    private void refreshValueText() {

        ArrayList<CharSequence> selectedItems = new ArrayList<>();

        // For example, items {A, B, C} with selection {true, false, true} give the value text "A,
        // C".
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                selectedItems.add(items[i]);
            }
        }

        valueView.setText(TextJoiner.join(selectedItems.iterator(), ", "));
        updateAlignment();
    }

    /**
     * Get index of selected item in {@link SettingType#DROPDOWN} type.
     * <p>
     * Note, that this is available only in dropdown setting
     *
     * @return selected index or -1, if nothing is selected
     */
    public int getSelectedIndex() {

        if (type != SettingType.DROPDOWN) {
            throw new IllegalStateException("This type does not support getting single selected index");
        }

        // Returns the first selected index. Only setSelectedIndices can leave more than one
        // selected, and it is rejected for DROPDOWN.
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Get indices of all currently selected items.
     *
     * @return array of selected indices
     */
    public int[] getSelectedIndices() {
        ArrayList<Integer> indices = new ArrayList<>();

        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                indices.add(i);
            }
        }

        int[] array = new int[indices.size()];

        for (int i = 0; i < indices.size(); ++i) {
            array[i] = indices.get(i);
        }

        return array;
    }

    /**
     * Get text of this option
     */
    public CharSequence getValue() {
        return valueView.getText();
    }

    /**
     * Get check state of checkbox setting
     * <p>
     * Note, that this is available only in checkbox setting
     *
     * @return true if item is checked
     */
    public boolean isChecked() {

        if (type != SettingType.CHECKBOX) {
            throw new IllegalStateException("Cannot get checked state from SettingItem " +
                    "which is not of type CHECKBOX");
        }
        return checkBox.isChecked();
    }

    /**
     * Records the checked state of an item clicked inside the multi-choice dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

        if (which >= pendingSelection.length) {
            throw new IllegalArgumentException("Argument 'which' is out of bounds.");
        }
        // Only the pending copy changes; the real selection waits for OK.
        pendingSelection[which] = isChecked;
    }


    /**
     * Opens the dialog matching the type of this setting, or forwards the click of a BUTTON setting.
     */
    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder;

        if (type == SettingType.MULTICHOICE) {

            // The clone lets Cancel discard the dialog's changes.
            pendingSelection = selected.clone();
            builder = new AlertDialog.Builder(getContext())
                    .setTitle(titleView.getText())
                    .setMultiChoiceItems(items, pendingSelection, this)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, this::confirmMultiSelection);
        } else if (type == SettingType.DROPDOWN) {

            builder = new AlertDialog.Builder(getContext())
                    .setTitle(titleView.getText())
                    .setItems(items, this::onDropdownItemSelected);
        } else if (type == SettingType.TEXT) {

            View contents = inflate(getContext(), R.layout.dialog_setting_text, null);
            EditText valueField = contents.findViewById(R.id.setting_item__input);

            if (hasHint()) {
                valueField.setHint(valueView.getHint());
            }

            if (hasValue()) {
                valueField.setText(valueView.getText());
            }

            builder = new AlertDialog.Builder(getContext())
                    .setTitle(titleView.getText())
                    .setView(contents)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onTextConfirmed(valueField, dialog, which));
        } else if (type == SettingType.BUTTON && this.clickListener != null) {

            this.clickListener.onClick(this);
            return;
        } else {
            return;
        }

        builder.show();
    }

    /**
     * Set check state of checkbox setting
     * <p>
     * Note, that this is available only in checkbox setting
     */
    public void setChecked(boolean checked) {

        if (type != SettingType.CHECKBOX) {
            throw new IllegalStateException("Cannot set checked state to SettingItem " +
                    "which is not of type CHECKBOX");
        }

        checkBox.setChecked(checked);
    }

    /**
     * Set whether this setting will be enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {

        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        valueView.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }

    /**
     * Set text of available items for popup-dialog
     * <p>
     * Note, that this is available only in multi-choice and dropdown settings
     *
     */
    public void setItems(CharSequence[] items) {

        if (type != SettingType.MULTICHOICE && type != SettingType.DROPDOWN) {
            throw new IllegalArgumentException("This type does not support setting items");
        }
        this.items = items;
        // Replacing items resets the selection to none.
        selected = new boolean[items.length];
        Arrays.fill(selected, false);
    }

    /**
     * Register a listener that will be called when this setting is modified.
     */
    public void setOnChangedListener(OnChangedListener list) {
        changeListener = list;
    }

    /**
     * Register a listener that will be called when a BUTTON type item is clicked.
     */
    @Override
    public void setOnClickListener(View.OnClickListener list) {

        // Custom click listeners are accepted only for BUTTON; other types handle clicks
        // themselves.
        if (type != SettingType.BUTTON) {
            throw new IllegalStateException("This type does not support custom click listeners");
        }
        this.clickListener = list;
    }

    /**
     * Set which one item is currently selected
     * <p>
     * Note, that this is available only in multi-choice and dropdown settings
     *
     */
    public void setSelectedIndex(int index) {

        // Also valid for MULTICHOICE, where all other selections are cleared. An index outside
        // items throws, and the listener is not notified.
        if (type != SettingType.MULTICHOICE && type != SettingType.DROPDOWN) {
            throw new IllegalArgumentException("This type does not support setting selected indices");
        }

        Arrays.fill(selected, false);
        selected[index] = true;
        refreshValueText();
    }

    /**
     * Set which items are currently selected
     * <p>
     * Note, that this is available only in multi-choice setting
     *
     */
    public void setSelectedIndices(int[] indices) {

        if (type != SettingType.MULTICHOICE) {
            throw new IllegalArgumentException("This type does not support setting selected indices");
        }

        // Duplicate indices are harmless. The listener is not notified of programmatic changes.
        Arrays.fill(selected, false);

        for (int index : indices) {
            selected[index] = true;
        }

        refreshValueText();
    }

    /**
     * Set text of this setting. This works for any SettingType
     */
    public void setValue(CharSequence value) {

        // Updates alignment too, since an empty value with no hint hides the value view.
        valueView.setText(value);
        updateAlignment();
    }
}
