/*
 * Fills rows of R.layout.product_list_item with a Product's name, mat and eMat, reusing a recycled
 * row when one is passed in.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import sk.seldanex.sklad.R
import sk.seldanex.sklad.model.Product

class ProductListAdapter(context: Context, objects: List<Product>) : ArrayAdapter<Product>(context, R.layout.product_list_item, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val product = getItem(position)
        val inflater = LayoutInflater.from(parent.context)
        val row = convertView ?: inflater.inflate(R.layout.product_list_item, parent, false)

        val nameTW = row.findViewById<TextView>(R.id.product_list_item_name)
        val materialTW = row.findViewById<TextView>(R.id.product_list_item_mat)
        val eMaterialTW = row.findViewById<TextView>(R.id.product_list_item_emat)

        var eMaterialFormatted: String? = null
        if (product != null) {
            nameTW.text = product.name
            materialTW.text = product.mat
            val eMaterial = product.eMat
            // A null, empty or whitespace-only eMat leaves the formatted text null, so the third
            // view is cleared, while "X1" is shown as "(X1)".
            if (eMaterial != null && eMaterial.isNotBlank()) {
                eMaterialFormatted = String.format("(%s)", eMaterial)
            }
        } else {
            nameTW.text = null
            materialTW.text = null
        }
        // This is assigned after the branch so a recycled row never keeps an older eMat, even when
        // the item is null.
        eMaterialTW.text = eMaterialFormatted

        return row
    }
}
