package com.alrovex.client

import androidx.test.core.app.ApplicationProvider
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
        // initializers of the manifest, and TimberInitializer plants one tree.
        assertSame(app, DependencyProvider.instance)
        Timber.uprootAll()
        AppHost.startProviders(app)
        assertEquals(1, Timber.treeCount)
    }
}
