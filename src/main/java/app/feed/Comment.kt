/*
 * Feed comment with author, text, like flag, creation time, nested replies and reactions.
 */
package app.feed

import java.time.ZonedDateTime

data class Comment(
    val id: Long,
    val author: PostAuthor,
    val text: String,
    val isLiked: Boolean,
    val createdAt: ZonedDateTime,
    val comments: List<Comment>,
    val reactions: List<Reaction>,
)
