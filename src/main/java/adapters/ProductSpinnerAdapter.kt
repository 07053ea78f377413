package adapters

import android.content.Context
import android.widget.ArrayAdapter
import sk.seldanex.sklad.model.lists.AdapterItemProduct

/** The products a scanned code may stand for, shown as "mat - name" rows of the given layout. */
class ProductSpinnerAdapter(context: Context, layout: Int, products: List<AdapterItemProduct>) :
    ArrayAdapter<AdapterItemProduct>(context, layout, products) {

    init {
        setDropDownViewResource(layout)
    }
}
