/*
 * Lets callers retry or delete a batch by id and read optional batch info.
 */
package app.batch

import batches.Batch

interface BatchRepository {
    fun retryBatch(batchId: String)
    fun deleteBatch(batchId: String)
    val batchInfo: Batch?
}
