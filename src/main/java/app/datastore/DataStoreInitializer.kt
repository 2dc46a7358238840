/*
 * Maps any Context to an empty list and ignores the context.
 */
package app.datastore

import android.content.Context

object DataStoreInitializer : (Context) -> List<Nothing> {
    override fun invoke(context: Context): List<Nothing> = emptyList()
}
