package postsource

import app.feed.Post
import app.model2.Page
import app.posts.PostRepositoryHolder
import app.posts.PostRepositoryReference
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import paging.cache.BaseCacheablePagingSource

/**
 * Pages of the newsfeed's posts: each page is fetched through [holder]'s repository; the cached
 * first page comes from [reference]'s.
 */
class PostPagingSource(
    private val reference: PostRepositoryReference,
    private val holder: PostRepositoryHolder,
) : BaseCacheablePagingSource<Post, Post>() {

    override suspend fun fetchPage(page: Int): Page<Post> = holder.postRepository.getPosts(page)

    override suspend fun mapItems(items: List<Post>): List<Post> = items

    override val pagingFlow: Flow<PagingData<Post>>
        get() = asDataSourceCacheFlow(reference.postRepository.posts(1))
}
