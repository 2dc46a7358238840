/*
 * Serves posts, single posts and comment pages through three Store instances. Each store fetches
 * from the HistoryDataSource and keeps its results in its own in-memory MutableStateFlow map. A
 * reader emits the map entry for its key, or null while that key is absent, and skips repeated
 * values. posts streams the cached page and then a refetch. getPosts forces a fetch. clearAll
 * empties all three maps.
 */
package app.repository

import app.datasource.HistoryDataSource
import app.feed.Comment
import app.feed.Post
import app.loadmode.SuspendLoader
import app.model2.Page
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

class PostRepository(private val postService: HistoryDataSource) : SuspendLoader {

    // In-memory state backing the source of truth of each store below.
    private val postsByQuery = MutableStateFlow<Map<PostsQuery, Page<Post>>>(emptyMap())
    /**
     * Keyed by PostsQuery, and only its page is sent to fetchList. The writer replaces any earlier
     * page stored under an equal key.
     */
    private val postsStore =
        StoreBuilder.from(
            fetcher = Fetcher.of { query: PostsQuery ->
                postService.fetchList(query.page)
            },
            sourceOfTruth =
                SourceOfTruth.of(
                    reader = { query: PostsQuery -> postsByQuery.transformLatest { emit(it[query]) }.distinctUntilChanged() },
                    writer = { key: PostsQuery, posts: Page<Post> ->
                        postsByQuery.update { it + (key to posts) }
                    },
                    delete = { key: PostsQuery -> postsByQuery.update { it - key } },
                    deleteAll = { postsByQuery.emit(emptyMap()) },
                ),
        ).build()

    /**
     * Single posts, indexed by their own id.
     */
    private val postsById = MutableStateFlow<Map<Long, Post>>(emptyMap())
    /**
     * The writer ignores the request key and stores the post under post.id. A reader for the
     * requested id therefore sees the post only when both ids are equal.
     */
    private val postStore =
        StoreBuilder.from(
            fetcher = Fetcher.of(
                postService::fetchDetails
            ),
            sourceOfTruth =
                SourceOfTruth.of(
                    reader = { id: Long -> postsById.transformLatest { emit(it[id]) }.distinctUntilChanged() },
                    writer = { _: Long, post: Post ->
                        postsById.update { it + (post.id to post) }
                    },
                    delete = { id: Long -> postsById.update { it - id } },
                    deleteAll = { postsById.emit(emptyMap()) },
                ),
        ).build()

    private val commentsByPage = MutableStateFlow<Map<CommentsPage, Page<Comment>>>(emptyMap())
    /**
     * Keyed by CommentsPage, so each page of each post's comments is cached separately, for
     * example postId 7 with page 2.
     */
    private val commentsStore =
        StoreBuilder.from(
            Fetcher.of { page: CommentsPage ->
                postService.fetchPage(page.postId, page.page)
            },
            SourceOfTruth.of(
                reader = { page: CommentsPage -> commentsByPage.transformLatest { emit(it[page]) }.distinctUntilChanged() },
                writer = { key: CommentsPage, comments: Page<Comment> ->
                    commentsByPage.update { it + (key to comments) }
                },
                delete = { key: CommentsPage -> commentsByPage.update { it - key } },
                deleteAll = { commentsByPage.emit(emptyMap()) },
            ),
        ).build()

    /** The cached page of posts first, then the page fetched again. */
    fun posts(page: Int): Flow<StoreResult<Page<Post>>> =
        postsStore.stream(StoreRequest.cached(PostsQuery(page), refresh = true)).mapToRepositoryData()

    /**
     * Goes straight to the fetcher. The result is written through postsByQuery, so collectors of
     * posts for the same page also receive it.
     */
    suspend fun getPosts(page: Int): Page<Post> = postsStore.fresh(PostsQuery(page))

    /**
     * Each clearAll empties one map, so open readers emit null for their keys.
     */
    override suspend fun clearAll() {
        postsStore.clearAll()
        postStore.clearAll()
        commentsStore.clearAll()
    }
}
