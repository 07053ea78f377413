package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.extensions.ActivityComponent
import batch.viewmodel.BatchViewModel
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.model.enums.EDocType

/**
 * View model factories of the production outtake list, which shows the batches issued to
 * production (VydajDoVyroby) the way the production intake list shows its own.
 */
class ManufactureListFactories {

    /**
     * Builds a BatchViewModel observing VydajDoVyroby batches; ignores modelClass like
     * BatchViewModel.ViewModelFactory.
     */
    class Factory(activity: BaseSkladActivity) : ViewModelProvider.Factory {
        private val component = ActivityComponent.from(activity)

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return object : BatchViewModel(component.batchRepository, component.providerFactory) {
                override val docType: EDocType get() = EDocType.VydajDoVyroby
            } as T
        }
    }
}
