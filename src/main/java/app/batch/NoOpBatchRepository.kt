/*
 * A BatchRepository with no batch: batchInfo is always null, and retry and delete requests are
 * ignored.
 */
package app.batch

import batches.Batch

class NoOpBatchRepository : app.batch.BatchRepository {
    override val batchInfo: Batch?
        get() = null

    override fun retryBatch(batchId: String) {
    }

    override fun deleteBatch(batchId: String) {
    }
}
