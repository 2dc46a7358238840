/*
 * Loads posts and comments; fetchList takes an Int id, while the other two take a Long.
 */
package app.datasource

import app.feed.Comment
import app.feed.Post
import app.model2.Page

interface HistoryDataSource {

    suspend fun fetchList(appointmentId: Int): Page<Post>

    suspend fun fetchPage(appointmentId: Long, variantId: Int): Page<Comment>

    suspend fun fetchDetails(appointmentId: Long): Post
}
