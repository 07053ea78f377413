/*
 * Runs a retention cleanup on the computation dispatcher. It computes a cutoff time, asks the
 * batch repository for the ids it returns for that cutoff, and removes the documents tied to those
 * ids.
 */
package app.discovery.inject

import app.base2.SchedulerProvider
import app.batch3.BatchRepository
import kotlinx.coroutines.withContext
import repository.DocumentRepository
import logging.Logger2
import java.util.concurrent.TimeUnit

class CleanDataCommand(
    private val batchRepository: BatchRepository,
    private val documentRepository: DocumentRepository,
    private val dispatchers: SchedulerProvider,
) {
    companion object {
        private const val scope = "CDC"
        private const val DAYS_TO_KEEP = 15
    }

    // Removes batches older than DAYS_TO_KEEP days, then the documents of the removed batches
    suspend fun clean() {
        Logger2.debug("$scope:clean:init")
        withContext(dispatchers.computation) {
            Logger2.debug("$scope:clean:start [Thread-%s]", Thread.currentThread().name)
            // With DAYS_TO_KEEP = 15, the cutoff is the current time minus 1,296,000,000 ms, which
            // is 15 days of 86,400,000 ms each.
            val creationTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(
                DAYS_TO_KEEP.toLong()
            )
            val batches = batchRepository.getItemIds(creationTime)

            Logger2.debug("$scope:clean:batches:done")

            documentRepository.removeDocuments(batches)

            Logger2.debug("$scope:clean:docs:done")
        }
    }
}
