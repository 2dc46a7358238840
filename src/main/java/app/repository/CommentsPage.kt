package app.repository

/**
 * One page of one post's comments; equal values compare equal, so this works as a map key.
 */
data class CommentsPage(
    val postId: Long,
    val page: Int,
)
