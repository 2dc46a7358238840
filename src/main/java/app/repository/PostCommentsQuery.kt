/*
 * A value key pairing a post id with a page; equal pairs compare equal.
 */
package app.repository

internal data class PostCommentsQuery(
    val postId: Long,
    val page: Int,
)
