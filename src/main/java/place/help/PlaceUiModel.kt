/*
 * Wraps a warehouse place for display and computes, once per instance, the text a search filter
 * matches against.
 */
package place.help

import text.TextUtils2
import sk.seldanex.sklad.model.WarehousePlace
import java.util.Locale

data class PlaceUiModel(
    val place: WarehousePlace
) {
    // Lowercase text without diacritics, used for searching
    val searchText: String = place.let {
        TextUtils2.removeDiacritics(
            "${it.id} ${it.name}".lowercase(
                Locale.getDefault()
            )
        )
    }
}
