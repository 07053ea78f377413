/*
 * Gives a view model store on demand by reading the activity's store at each call.
 */
package sk.seldanex.sklad.productlist

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
