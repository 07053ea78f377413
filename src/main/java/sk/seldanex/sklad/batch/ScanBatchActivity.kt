package sk.seldanex.sklad.batch

import android.content.Context
import android.content.Intent
import app.extensions.ActivityComponent

/**
 * The scan screen of one free batch (intake, outtake or transfer), opened from the batch list.
 */
class ScanBatchActivity : BaseScanBatchActivity() {

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    companion object {
        /** `ScanBatchActivity[context, batchId]` opens the batch with that id. */
        operator fun get(context: Context, batchId: Long): Intent =
            Intent(context, ScanBatchActivity::class.java).putExtra("BATCH_ID", batchId)
    }
}
