/*
 * Stand-in for the process-wide state of Datadog's Android SDK 1.x (its Datadog object and
 * CoreFeature), which DatadogInitializer fills field by field; no served release keeps this state in
 * this form. The served 3.x core does the work: sdkCore() starts it from these settings on first use.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package stubs.datadog

import android.content.Context
import com.datadog.android.DatadogSite
import com.datadog.android.api.SdkCore
import com.datadog.android.core.configuration.BatchSize
import com.datadog.android.core.configuration.UploadFrequency
import com.datadog.android.core.internal.net.info.NetworkInfoProvider
import com.datadog.android.core.internal.privacy.TrackingConsentProvider
import com.datadog.android.core.internal.system.SystemInfoProvider
import com.datadog.android.core.internal.time.KronosTimeProvider
import com.datadog.android.core.internal.user.DatadogUserInfoProvider
import com.lyft.kronos.KronosClock
import okhttp3.OkHttpClient
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

object Datadog {
    /** Set once a full set-up has run. */
    val initialized = AtomicBoolean(false)
    var isDebug = false

    /** The shutdown hook's work: the served SDK's instance stops. */
    val shutdownHook = Runnable { com.datadog.android.Datadog.stopInstance() }
}

/** The hosts whose requests count as the app's own. */
class FirstPartyHostDetector(var knownHosts: List<String> = emptyList())

object CoreFeature {
    const val NETWORK_TIMEOUT_MS = 45_000L
    const val THREAD_POOL_MAX_KEEP_ALIVE_MS = 5_000L

    val initialized = AtomicBoolean(false)
    var batchSize = BatchSize.MEDIUM
    var uploadFrequency = UploadFrequency.AVERAGE
    var packageName = ""
    var packageVersion = ""
    var clientToken = ""
    var serviceName = ""
    var rumApplicationId: String? = null
    var envName = ""
    var variant = ""
    var contextRef: WeakReference<Context> = WeakReference(null)
    var isMainProcess = true
    lateinit var kronosClock: KronosClock
    lateinit var timeProvider: KronosTimeProvider
    lateinit var systemInfoProvider: SystemInfoProvider
    lateinit var networkInfoProvider: NetworkInfoProvider
    lateinit var userInfoProvider: DatadogUserInfoProvider
    lateinit var trackingConsentProvider: TrackingConsentProvider
    lateinit var okHttpClient: OkHttpClient
    val firstPartyHostDetector = FirstPartyHostDetector()
    lateinit var uploadExecutorService: ScheduledThreadPoolExecutor
    lateinit var persistenceExecutorService: ExecutorService

    /** The served SDK's core, started from the settings above on first use. */
    @Synchronized
    fun sdkCore(context: Context): SdkCore {
        if (com.datadog.android.Datadog.isInitialized()) return com.datadog.android.Datadog.getInstance()
        val configuration = com.datadog.android.core.configuration.Configuration.Builder(clientToken, envName, variant, serviceName)
            .useSite(DatadogSite.EU1)
            .setBatchSize(batchSize)
            .setUploadFrequency(uploadFrequency)
            .setFirstPartyHosts(firstPartyHostDetector.knownHosts)
            .setVersion(packageVersion)
            .build()
        return checkNotNull(com.datadog.android.Datadog.initialize(context, configuration, trackingConsentProvider.getConsent()))
    }
}
