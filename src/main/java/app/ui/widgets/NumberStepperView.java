/*
 * The useBinding flag, set by the two-argument constructor, decides where the number lives. In
 * binding mode the view keeps value itself, clamps it to minValue..maxValue, writes it into the
 * text field and acts as that field's TextWatcher. Typed text is parsed in onTextChanged and
 * clamped in afterTextChanged, and the plus and minus buttons call increment and decrement.
 * Otherwise each setter and step is forwarded to the NumberPicker, which applies its own limits.
 */
package app.ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import app.binding.NumberInputBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Number input that shows either an inflated stepper layout with plus and minus
 * buttons or a plain {@link NumberPicker}.
 */
public final class NumberStepperView extends FrameLayout implements TextWatcher {

    /**
     * Set only in binding mode, while numberPicker is set only in the other mode, so each mode
     * must use its own field.
     */
    private NumberInputBinding binding;

    private boolean useBinding;

    private int minValue;

    /**
     * minValue and maxValue both start at 0, so until setMaxValue runs every clamp yields 0:
     * increment from the initial 1 computes 2, clamps it to 0 and shows 0.
     */
    private int maxValue;

    private int value;

    private NumberPicker numberPicker;

    public NumberStepperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        this.value = 1;
    }

    // Bits 2 and 4 of defaultsMask select the default attrs and defStyle
    public NumberStepperView(Context context, AttributeSet attrs, int defStyle, int defaultsMask, DefaultConstructorMarker marker) {
        // The two-argument constructor passes mask 6, which sets both bits, so attrs becomes null
        // and defStyle 0.
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyle);
    }

    private static final void onPlusClicked(NumberStepperView this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.increment();
    }

    private static final void onMinusClicked(NumberStepperView this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.decrement();
    }

    private static final void postUpdateDisplay(NumberStepperView this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.updateDisplay();
    }

    /**
     * If minValue exceeds maxValue the lower bound wins: with 5 and 3, min(3, v) is at most 3 and
     * max(5, that) returns 5.
     */
    private final int clampValue(int value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private final void updateDisplay() {
        if (useBinding) {
            // setText fires this view's own TextWatcher callbacks, which parse the same number
            // back into value.
            binding.numberInput.setText(String.valueOf(value));
        } else {
            numberPicker.setValue(value);
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        // Clamps the number parsed in onTextChanged; with max 10, typing 25 sets value to 10, and
        // a runnable posted to run after this callback returns rewrites the text to 10.
        final int clampedValue = clampValue(value);
        if (clampedValue != value) {
            value = clampedValue;
            post(() -> postUpdateDisplay(NumberStepperView.this));
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    public final int getValue() {
        return useBinding ? value : numberPicker.getValue();
    }

    public final void decrement() {
        if (!useBinding) {
            // NumberPicker clamps values outside its range when wrapping is off, so stepping past
            // a limit leaves it at that limit.
            numberPicker.setValue(numberPicker.getValue() - 1);
            return;
        }
        int newValue = value - 1;
        newValue = clampValue(newValue);
        // At a bound the clamped value equals the old one, so nothing is redrawn.
        if (newValue != value) {
            value = newValue;
            updateDisplay();
        }
    }

    public final void increment() {
        if (!useBinding) {
            numberPicker.setValue(numberPicker.getValue() + 1);
            return;
        }
        int newValue = value + 1;
        newValue = clampValue(newValue);
        if (newValue != value) {
            value = newValue;
            updateDisplay();
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        Intrinsics.checkNotNullParameter(s, "s");
        // Blank text, such as a cleared field, keeps the last value.
        if (kotlin.text.StringsKt.isBlank(s)) {
            return;
        }
        try {
            value = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // Unparsable text, like a lone minus sign, is only logged, and value stays unchanged.
            timber.log.Timber.e("Invalid value: %s", s.toString());
        }
    }

    public final void setMaxValue(int maxValue) {
        if (useBinding) {
            this.maxValue = maxValue;
            value = clampValue(value);
            invalidate();
        } else {
            numberPicker.setMaxValue(maxValue);
        }
    }

    public final void setMinValue(int minValue) {
        if (useBinding) {
            this.minValue = minValue;
            value = clampValue(value);
            invalidate();
        } else {
            numberPicker.setMinValue(minValue);
        }
    }

    public final void setValue(int value) {
        if (useBinding) {
            this.value = clampValue(value);
            updateDisplay();
        } else {
            numberPicker.setValue(value);
        }
    }

    public NumberStepperView(Context context, boolean useBinding) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
        this.useBinding = useBinding;
        if (useBinding) {
            NumberInputBinding binding = NumberInputBinding.inflate(LayoutInflater.from(context), this, true);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), this, true)");
            this.binding = binding;
            // Removing first keeps the watcher from being registered twice.
            binding.numberInput.removeTextChangedListener(this);
            binding.numberInput.addTextChangedListener(this);
            binding.numberPlusButton.setOnClickListener(v -> onPlusClicked(NumberStepperView.this, v));
            binding.numberMinusButton.setOnClickListener(v -> onMinusClicked(NumberStepperView.this, v));
        } else {
            numberPicker = new NumberPicker(context);
            numberPicker.setWrapSelectorWheel(false);
            addView(numberPicker);
        }
    }
}
