/*
 * Shows inventory difference rows in a list. The constructor maps each entry of the activity's
 * diffItems into a flat ViewModel through the companion's mapItems extension, and ArrayAdapter
 * keeps that list. getView then fills each row with the lot and the three amounts with their unit,
 * and colours the difference.
 */
package inventory.diff

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.extensions.InventoryStyleKt.colorForAmount
import app.util2.LocaleFormatter
import sk.seldanex.sklad.R
import sk.seldanex.sklad.inventory.detail.InventoryDetailActivity
import sk.seldanex.sklad.model.InventoryDiffItem

class InventoryDiffAdapter(context: Context,
                      data: InventoryDetailActivity.DiffItemViewModel)
	: ArrayAdapter<InventoryDiffAdapter.ViewModel>(
	context,
	R.layout.view_inventory_diff_item,
	data.mapItems()
) {

	@SuppressLint("SetTextI18n")
	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		// Reuses the recycled row when one is passed; otherwise it inflates with attachToRoot
		// false, so the list attaches the row itself.
		val view = convertView
				?: LayoutInflater.from(parent.context).inflate(R.layout.view_inventory_diff_item, parent, false)

		val lotView = view.findViewById<View>(R.id.diff_item_lot) as TextView
		val currentAmountView = view.findViewById<View>(R.id.diff_item_current_amount) as TextView
		val realAmountView = view.findViewById<View>(R.id.diff_item_real_amount) as TextView
		val diffAmountView = view.findViewById<View>(R.id.diff_item_diff_amount) as TextView

		// The let block ends with setTextColor, which yields Unit, so the elvis branch runs only
		// when getItem returns null.
		this.getItem(position)?.let {
			lotView.text = it.lot
			currentAmountView.text = "${LocaleFormatter.formatNumber(it.currentAmount)} ${it.unit}"
			realAmountView.text = "${LocaleFormatter.formatNumber(it.realAmount)} ${it.unit}"
			diffAmountView.text = "${LocaleFormatter.formatNumber(it.diffAmount)} ${it.unit}"
			// colorForAmount yields a colour resource id, which ContextCompat resolves against the
			// parent's context.
			val color = colorForAmount(it.diffAmount)
			diffAmountView.setTextColor(ContextCompat.getColor(parent.context, color))
		} ?: {
			lotView.text = null
			currentAmountView.text = null
			realAmountView.text = null
			diffAmountView.text = null
		}()

		return view
	}

	companion object ItemMapper {
		private fun InventoryDetailActivity.DiffItemViewModel.mapItems(): List<ViewModel> = this.diffItems.map {
			InventoryDiffAdapter.ViewModel(it)
		}
	}

	data class ViewModel(
		val lot: String,
		val unit: String,
		val currentAmount: Double,
		val realAmount: Double,
		val diffAmount: Double
	) {
		/**
		 * Copies the five fields one to one from the model item.
		 */
		constructor(item: InventoryDiffItem) : this(
			item.lot,
			item.unit,
			item.currentAmount,
			item.realAmount,
			item.diffAmount
		)
	}
}
