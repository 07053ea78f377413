/*
 * Binds each LotObject to a row of R.layout.lot_list_item, reusing a recycled row when one is
 * passed in and filling four text views from the item.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.util2.LocaleFormatter
import sk.seldanex.sklad.R
import sk.seldanex.sklad.model.LotObject

class LotListAdapter(context: Context, objects: List<LotObject>) : ArrayAdapter<LotObject>(context, R.layout.lot_list_item, objects)  {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val lotObject = getItem(position)
        val inflater = LayoutInflater.from(parent.context)
        // A passed-in convertView is reused as it is, so every text view below must be set on each
        // call or it keeps the previous item's text.
        val row = convertView ?: inflater.inflate(R.layout.lot_list_item, parent, false)

        val lotTV = row.findViewById<TextView>(R.id.lot_title)
        val descTV = row.findViewById<TextView>(R.id.lot_desc)
        val amountTV = row.findViewById<TextView>(R.id.lot_amount)
        val expDateTV = row.findViewById<TextView>(R.id.lot_exp)

        var expDateText: String? = null
        if (lotObject != null) {
            lotTV.text = lotObject.lot
            descTV.text = lotObject.popSc
            // The amount is wrapped in parentheses, so 5 is shown as "(5)".
            amountTV.text = String.format("(%s)", lotObject.amount)
            if (lotObject.expDate != null) {
                expDateText = LocaleFormatter.formatDate(lotObject.expDate)
            }
        } else {
            lotTV.text = null
            descTV.text = null
            amountTV.text = null
        }
        // This is assigned outside the branch so that a missing expDate or a null item clears the
        // date shown on a recycled row.
        expDateTV.text = expDateText

        return row
    }
}
