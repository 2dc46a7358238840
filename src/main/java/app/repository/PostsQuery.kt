/*
 * Key for one page of posts; as a data class it compares by value.
 */
package app.repository

data class PostsQuery(
    val page: Int,
)
