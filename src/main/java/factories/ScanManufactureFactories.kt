package factories

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.extensions.ActivityComponent
import batch.viewmodel.ScanManufactureViewModel
import sk.seldanex.sklad.manufacturelist.ScanManufactureActivity
import sk.seldanex.sklad.model.Batch
import sk.seldanex.sklad.model.enums.EBatchDirection
import sk.seldanex.sklad.model.enums.EDocType

/**
 * View model factories of the production outtake scan screen, whose batches go out of the
 * warehouse to production (OUT, VydajDoVyroby).
 */
class ScanManufactureFactories {

    /**
     * Builds the scan view model from the activity's component and the "code" extra of its
     * intent, as ScanManufactureViewModel's own factory does.
     */
    class Factory(activity: ScanManufactureActivity) : ViewModelProvider.Factory {
        private val component = ActivityComponent.from(activity)
        private val code = activity.intent.getStringExtra("code")

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return object : ScanManufactureViewModel(component.session, component.batchRepository,
                    component.productDataSource, code) {
                override fun newBatch(batchName: String): Batch =
                    Batch(batchName, EBatchDirection.OUT, EDocType.VydajDoVyroby, -1, -1, sessionUser)
            } as T
        }

        companion object {
            fun createBundle(code: String?): Bundle =
                ScanManufactureViewModel.ScanManufactureViewModelFactory.args.toBundle(code)
        }
    }
}
