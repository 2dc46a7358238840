/*
 * Checks the app's startup work and push service. App Startup must have run TrackingInitializer
 * and DatadogInitializer eagerly, and a client id must be saved. Timber's log lines must reach
 * Datadog's batch files under the cache directory. The push service must log a new token and a
 * received message. Timber's trees are cleared before the providers start, so the forest then
 * holds only the trees that startup plants.
 */
package com.alrovex.client

import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import com.alrovex.client.initializer.DatadogInitializer
import com.alrovex.client.initializer.TrackingInitializer
import com.alrovex.client.service.AlrovexFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class StartTrackersTest {

    @Test
    fun startRunsTrackingAndDatadogInitializers() {
        val app = ApplicationProvider.getApplicationContext<BingoApp>()
        // The preference store comes from the app's component, so the test reads and writes the
        // same values as the initializers.
        val settings = app.generatedComponent().preferenceStoreProvider.get()
        // Trees planted by an earlier test in the same process are removed, so the forest check
        // below counts only this start's trees.
        Timber.uprootAll()
        AppHost.startProviders(app)
        runBlocking { settings.put("user_store", "7") }
        // Both run from the manifest, after TimberInitializer. TrackingInitializer's user id comes
        // from FetchClientIdUseCase, which makes one and keeps it when there is none.
        val startup = AppInitializer.getInstance(app)
        assertTrue(startup.isEagerlyInitialized(TrackingInitializer::class.java))
        assertTrue(startup.isEagerlyInitialized(DatadogInitializer::class.java))
        // The client id is saved asynchronously, so the store is polled until it appears.
        AppHost.idleUntil { runBlocking { settings.getValue("USER_CLIENT_ID") } != null }
        // DatadogInitializer plants its tree beside TimberInitializer's: the app's log lines land in
        // the Datadog SDK's logs batch files (the intake can't be reached here).
        assertEquals(listOf("DebugTree", "DatadogTree"), Timber.forest().map { it.javaClass.simpleName })
        // The warning goes through every planted tree; the poll below passes once a file in a
        // logs-v2 directory holds its text.
        Timber.w("Lobby countdown started")
        AppHost.idleUntil {
            app.cacheDir.walkTopDown().any { it.isFile && it.parentFile?.name == "logs-v2" && "Lobby countdown started" in it.readText() }
        }
    }

    @Test
    fun pushServiceLogsTokenAndMessage() {
        val app = ApplicationProvider.getApplicationContext<BingoApp>()
        // Clears earlier trees, as in the test above.
        Timber.uprootAll()
        AppHost.startProviders(app)
        val service = Robolectric.buildService(AlrovexFirebaseMessagingService::class.java).create().get()
        service.onNewToken("token-1")
        // The data map prints as {game=42}, which the logged message is matched against by prefix.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("game", "42").build())
        // ShadowLog keeps the Log calls made during the test, so the service's lines can be read
        // back by its tag.
        val logged = ShadowLog.getLogsForTag("AlrovexFirebaseMessagingService").map { it.msg }
        assertTrue(logged.contains("Token: token-1"))
        assertNotNull(logged.firstOrNull { it.startsWith("Received message from FCM: with data: {game=42}") })
    }
}
