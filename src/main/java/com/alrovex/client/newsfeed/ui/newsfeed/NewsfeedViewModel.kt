/*
 * Builds the paged post stream for the newsfeed and follows the cart flow for as long as the view
 * model lives. Pager creates PostPagingSource instances from a factory, and their pages are cached
 * in viewModelScope. The result is paired with the pagingFlow of one separate source instance.
 * uiState starts at NewsfeedUiState defaults.
 */
package com.alrovex.client.newsfeed.ui.newsfeed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.analytics.MultiTask
import app.base.BaseViewModel
import app.feed.Post
import app.posts.PostRepositoryHolder
import app.posts.PostRepositoryReference
import country.CountryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import newsfeedstate.NewsfeedUiState
import newsfeedstate.transformCart
import paging.cache.PagingFlowPair
import postsource.PostPagingSource

class NewsfeedViewModel(
    val dependencies: CountryRepository,
    val repository: MultiTask
) : BaseViewModel() {
    val uiState = MutableStateFlow(NewsfeedUiState())

    val newsfeedItems: PagingFlowPair<Post>

    init {
        val defaultPageSize = 50
        val pagingConfig = PagingConfig(defaultPageSize)
        // Pager calls this factory again for every new paging generation. The casts throw
        // ClassCastException if the repository properties hold other types.
        val postPagingResourcePaging = {
            PostPagingSource(
                dependencies.postRepositoryReference as PostRepositoryReference,
                dependencies.postRepositoryHolder as PostRepositoryHolder
            )
        }
        // This instance is not one the pager uses; it only supplies the second flow of the pair.
        val postPagingResourceCache = postPagingResourcePaging()
        val pager = Pager(
            pagingConfig,
            pagingSourceFactory = postPagingResourcePaging
        )
        // cachedIn lets later collectors, such as a recreated screen, reuse pages already loaded.
        val pagingFlow = pager.flow.cachedIn(viewModelScope)
        val pagingFlowReference = postPagingResourceCache.pagingFlow
        newsfeedItems = PagingFlowPair(pagingFlow, pagingFlowReference)

        // Each cart emission goes to transformCart until viewModelScope is cancelled.
        repository.cartFlow.onEach { transformCart(it) }.launchIn(viewModelScope)
    }
}
