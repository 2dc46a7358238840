package app.mock

import app.datasource.HistoryDataSource
import app.feed.Comment
import app.feed.Post
import app.model2.Page
import app.model2.Pagination

/**
 * The newsfeed's posts from the code's own mock data (the newsfeed has no API): [pages] pages of
 * [pageSize] posts, made once, newest first; a post's comments are made when they are asked for.
 */
class MockPostService(private val pages: Int = 3, private val pageSize: Int = 10) : HistoryDataSource {
    private val posts = MockCommentFactory.generatePosts(pages * pageSize)

    override suspend fun fetchList(page: Int): Page<Post> = page(posts, page)

    override suspend fun fetchPage(postId: Long, page: Int): Page<Comment> =
        page(MockCommentFactory.generateComments(fetchDetails(postId).commentsCount), page)

    override suspend fun fetchDetails(postId: Long): Post = posts.first { it.id == postId }

    private fun <T> page(items: List<T>, page: Int): Page<T> {
        val data = items.drop((page - 1) * pageSize).take(pageSize)
        return Page(data, Pagination(data.size, page, pageSize, items.size.toLong(), (items.size + pageSize - 1) / pageSize))
    }
}
