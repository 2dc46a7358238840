/*
 * Author name plus a nullable avatar URL, used by posts, comments and reactions.
 */
package app.feed

import java.net.URL

data class PostAuthor(
    val name: String,
    val avatar: URL?,
)
