package com.alrovex.client

import android.app.Application
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import app.feed.Post
import com.alrovex.client.newsfeed.ui.newsfeed.NewsfeedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.cognito.CognitoStandIn
import stubs.server.BackendServer
import stubs.server.BackendState
import stubs.server.SampleData

/** The account (J38 to J51), the stand-ins answering. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val state = BackendState().also { SampleData.fill(it) }
    private val server = BackendServer(state).start()

    @After
    fun stop() {
        server.close()
        CognitoStandIn.reset()
    }

    @Test
    fun theNewsfeedViewModelPagesItsPosts() {
        AppHost.startProviders(app)
        val component = (app as app.inject2.InjectApplication).generatedComponent()
        val viewModel = component.viewModelProviders().getValue(NewsfeedViewModel::class.java.name).get() as NewsfeedViewModel
        val presenter = object : PagingDataPresenter<Post>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<Post>) {}
        }
        CoroutineScope(Dispatchers.Main).launch { viewModel.newsfeedItems.pagingFlow.collectLatest(presenter::collectFrom) }
        // Reading the last post loaded asks for the next page, up to the mock data's three pages of ten.
        AppHost.idleUntil { presenter.size > 0 && presenter[presenter.size - 1] != null && presenter.size == 30 }
        val posts = presenter.snapshot().items
        assertEquals(posts.map { it.createdAt }.sortedDescending(), posts.map { it.createdAt })
    }
}
