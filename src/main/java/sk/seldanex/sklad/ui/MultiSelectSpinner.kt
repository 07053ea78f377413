/*
 * A spinner that lets the user tick several items in a dialog and shows the chosen ones as one
 * comma-separated summary. setItems must be called before any click or summary, because it sets up
 * the lateinit item and selection arrays. Opening the dialog copies the selection into a temporary
 * array, and checkbox clicks update only that copy. OK commits the copy and rewrites the summary,
 * while Cancel or dismissing drops it. The OK button stays disabled while nothing is ticked.
 */
package sk.seldanex.sklad.ui

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import sk.seldanex.sklad.R

class MultiSelectSpinner(
    context: Context,
    attrs: AttributeSet?
) : AppCompatSpinner(context, attrs), DialogInterface.OnMultiChoiceClickListener {

    /**
     * Holds a single entry, the summary text, which is replaced on each commit.
     */
    private var adapter: ArrayAdapter<String>
    private lateinit var _items: Array<String>
    private lateinit var _selection: Array<Boolean>
    private lateinit var _tempSelection: Array<Boolean>
    private var dialog: AlertDialog? = null

    init {
        adapter = ArrayAdapter(context.applicationContext, android.R.layout.simple_spinner_item)
        super.setAdapter(adapter)
    }

    private fun getSelectionSummary(): String {
        // With items [A, B, C] and selection [true, false, true], this gives indices [0, 2] and
        // the summary "A, C".
        val indicies = _items.indices.filterTo(ArrayList()) { _selection[it] }
        return indicies.joinToString { _items[it] }
    }

    fun getSelectedIndicies(): List<Int> {
        val result = ArrayList<Int>()
        for (i in _items.indices) {
            if (_selection[i]) result.add(i)
        }
        return result
    }

    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        // An index outside the array throws IllegalArgumentException.
        require(which < _tempSelection.size) { "Argument 'which' is out of bounds." }
        _tempSelection[which] = isChecked
        // The literal 0 calls the inherited single-position setSelection, which keeps the spinner
        // on its only entry, the summary.
        setSelection(0)
        this.dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.also {
            it.isEnabled = _tempSelection.any { selected -> selected }
        }
    }

    override fun performClick(): Boolean {
        // The copy keeps unconfirmed ticks out of _selection until OK is pressed.
        _tempSelection = _selection.clone()
        dialog = AlertDialog.Builder(context, R.style.AlertBuilder_Theme)
            .setMultiChoiceItems(_items, _tempSelection.toBooleanArray(), this)
            .setOnDismissListener { this.dialog = null }
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                _selection = _tempSelection
                // After a commit the two arrays share one reference, but the next click clones it
                // again.
                adapter.clear()
                adapter.add(getSelectionSummary())
            }
            .show()
        // This sets the starting state, so if nothing is ticked at open, OK stays off until the
        // first tick.
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.also {
            it.isEnabled = _tempSelection.any { selected -> selected }
        }
        return true
    }

    // The spinner shows only its own summary adapter; items come from setItems.
    override fun setAdapter(adapter: SpinnerAdapter): Nothing {
        throw RuntimeException("setAdapter is not supported by MultiSelectSpinner.")
    }

    fun setItems(items: List<String>) = setItems(items.toTypedArray())

    fun setItems(items: Array<String>) {
        this._items = items
        // Every item starts unticked, and the summary already in the adapter is left as it is.
        this._selection = Array(items.size) { false }
    }

    fun setResource(resId: Int) {
        // The new adapter starts empty, so no summary shows until the next commit or setSelection.
        adapter = ArrayAdapter(context.applicationContext, resId)
        super.setAdapter(adapter)
    }

    fun setSelection(selectedIndicies: Array<Int>) {
        selectedIndicies.forEach {
            // Each valid index is only ever switched on, so earlier ticks stay set and duplicates
            // do no harm.
            require(it >= 0 && it < _selection.size) { "Index $it is out of bounds." }
            _selection[it] = true
        }
        adapter.clear()
        adapter.add(getSelectionSummary())
    }
}
