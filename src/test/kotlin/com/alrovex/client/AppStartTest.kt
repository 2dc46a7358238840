package com.alrovex.client

import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import com.alrovex.client.initializer.TimberInitializer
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
        // BingoApp registers itself as the dependency provider; androidx.startup runs
        // TimberInitializer, which plants one tree.
        assertSame(app, DependencyProvider.instance)
        AppInitializer.getInstance(app).initializeComponent(TimberInitializer::class.java)
        assertEquals(1, Timber.treeCount)
    }
}
