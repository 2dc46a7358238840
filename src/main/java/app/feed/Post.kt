/*
 * Feed post with author, text, attached images, creation time, like flag, comment count and
 * reactions.
 */
package app.feed

import app.model2.Image
import java.time.ZonedDateTime

data class Post(
    val id: Long,
    val author: PostAuthor,
    val text: String,
    val media: List<Image>,
    val createdAt: ZonedDateTime,
    val isLiked: Boolean,
    val commentsCount: Int,
    val reactions: List<Reaction>,
)
