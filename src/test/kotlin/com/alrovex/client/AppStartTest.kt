package com.alrovex.client

import androidx.test.core.app.ApplicationProvider
import app.navigation3.NavigationController
import en.DependencyProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsWithItsInitializers() {
        val app = ApplicationProvider.getApplicationContext<BingoApp>()
        // BingoApp registers itself as the dependency provider; androidx.startup runs the
        // initializers of the manifest: TimberInitializer and DatadogInitializer plant a tree each, NavigationInitializer
        // registers the activities that the app's navigation opens by key.
        assertSame(app, DependencyProvider.instance)
        Timber.uprootAll()
        AppHost.startProviders(app)
        assertEquals(2, Timber.treeCount)
        val activities = NavigationController.ActivityRegistry.activityClasses
        assertEquals(com.alrovex.client.auth.ui.AuthActivity::class.java, activities["auth"])
        assertEquals(com.alrovex.client.lobby.LobbyActivity::class.java, activities["lobby"])
    }
}
