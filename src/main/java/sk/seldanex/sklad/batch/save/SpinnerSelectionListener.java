/*
 * Forwards spinner selections to a callback as the selected position, ignoring the first
 * onItemSelected call, which bindSpinner triggers with its initial selection.
 */
package sk.seldanex.sklad.batch.save;

import android.view.View;
import android.widget.AdapterView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * False until the first call, then true, so only the first call is skipped.
     */
    private boolean skipInitial;
    final Function1<? super Integer, Unit> callback;

    SpinnerSelectionListener(Function1<? super Integer, Unit> callback) {
        this.callback = callback;
    }

    /**
     * Function depends on click position. First selection is ignored.
     *
     * @param position Position is value of spinner
     */
    @Override
    public void onItemSelected(@NotNull AdapterView<?> parent, @NotNull View view, int position, long id) {
        if (skipInitial) {
            // For example the initial call with position 0 is dropped, and a later pick of
            // position 2 invokes callback(2).
            callback.invoke(position);
        } else {
            skipInitial = true;
        }
    }

    @Override
    public void onNothingSelected(@NotNull AdapterView<?> parent) {
    }
}
