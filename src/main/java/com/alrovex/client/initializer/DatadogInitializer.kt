/*
 * Starts monitoring and remote logging at app start through androidx.startup, after
 * TimberInitializer has run. create builds a configuration with EU intake endpoints and mixed
 * activity and fragment view tracking. If the library is not yet initialized and the environment
 * name passes validation, it fills the shared CoreFeature state once per process: package info,
 * process role, an NTP-synced clock, system and network providers, consent, an upload HTTP client
 * and executors. Logs, traces, RUM and crash report features are then started from that state.
 * Whatever happened before, it then registers a global RUM monitor and plants a Timber tree backed
 * by a Datadog Logger.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.alrovex.client.initializer

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.startup.Initializer
import app.tracking.AndroidxFragmentNameProvider
import app.tracking.AppFragmentNameProvider
import com.datadog.android.api.InternalLogger
import com.datadog.android.core.internal.data.upload.GzipRequestInterceptor
import com.datadog.android.core.internal.lifecycle.ProcessLifecycleCallback
import com.datadog.android.core.internal.net.info.BroadcastReceiverNetworkInfoProvider
import com.datadog.android.core.internal.net.info.CallbackNetworkInfoProvider
import com.datadog.android.core.internal.net.info.NetworkInfoProvider
import com.datadog.android.core.internal.privacy.TrackingConsentProvider
import com.datadog.android.core.internal.system.BroadcastReceiverSystemInfoProvider
import com.datadog.android.core.internal.time.KronosTimeProvider
import com.datadog.android.core.internal.time.LoggingSyncListener
import com.datadog.android.core.internal.user.DatadogUserInfoProvider
import com.datadog.android.internal.lifecycle.ProcessLifecycleMonitor
import com.datadog.android.log.Logger
import com.datadog.android.ndk.internal.DatadogNdkCrashHandler
import com.datadog.android.ndk.internal.NdkCrashLogDeserializer
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.NoOpRumMonitor
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.datadog.android.rum.tracking.ViewAttributesProvider
import com.lyft.kronos.DefaultParam
import com.lyft.kronos.KronosClock
import com.lyft.kronos.internal.AndroidSystemClock
import com.lyft.kronos.internal.KronosClockImpl
import com.lyft.kronos.internal.SharedPreferenceSyncResponseCache
import com.lyft.kronos.internal.ntp.DatagramFactoryImpl
import com.lyft.kronos.internal.ntp.DnsResolverImpl
import com.lyft.kronos.internal.ntp.SntpClient
import com.lyft.kronos.internal.ntp.SntpResponseCacheImpl
import com.lyft.kronos.internal.ntp.SntpServiceImpl
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.internal.checkDuration
import okhttp3.internal.toImmutableList
import stubs.datadog.Configuration
import stubs.datadog.CoreFeature
import stubs.datadog.CrashReportsFeature
import stubs.datadog.Datadog
import stubs.datadog.DatadogTree
import stubs.datadog.GlobalRum
import stubs.datadog.LogsFeature
import stubs.datadog.PluginFeature
import stubs.datadog.RumFeature
import stubs.datadog.TracesFeature
import timber.log.Timber
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

internal class DatadogInitializer : Initializer<Any> {
    /**
     * Listing TimberInitializer makes androidx.startup run it first, so its DebugTree is already
     * planted when this initializer plants its own tree.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>> = listOf(TimberInitializer::class.java)

    /**
     * Order matters here: the configuration is complete before the initialized check, CoreFeature
     * is filled before any feature starts, and the RUM monitor is chosen only after RumFeature may
     * have been initialized.
     */
    override fun create(context: Context) {
        val builder = Configuration.Builder(true, true, true, true)
        val feature = PluginFeature.RUM
        // Interaction tracking is added with an empty array of attribute providers, applied
        // through applyIfFeatureEnabled for the RUM feature.
        builder.applyIfFeatureEnabled(feature, "trackInteractions", Configuration.TrackInteractions(builder, arrayOf<ViewAttributesProvider>()))

        // Intake endpoints of the EU site
        builder.logsConfig = Configuration.Feature.Logs("https://mobile-http-intake.logs.datadoghq.eu", builder.logsConfig.plugins)
        builder.tracesConfig = Configuration.Feature.Tracing("https://public-trace-http-intake.logs.datadoghq.eu", builder.tracesConfig.plugins)
        builder.crashReportConfig = Configuration.Feature.CrashReport("https://mobile-http-intake.logs.datadoghq.eu", builder.crashReportConfig.plugins)
        // copy keeps every other RUM setting from the builder and changes only the endpoint.
        builder.rumConfig = builder.rumConfig.copy(endpointUrl = "https://rum-http-intake.logs.datadoghq.eu")
        val defaultCoreConfig = builder.coreConfig
        // The core config is rebuilt with its first argument forced to false, while first-party
        // hosts, batch size and upload frequency are carried over from the defaults.
        builder.coreConfig = Configuration.Core(false, defaultCoreConfig.firstPartyHosts, defaultCoreConfig.batchSize, defaultCoreConfig.uploadFrequency)

        // Both activities and fragments become views; the two app-provided predicates are used for
        // AndroidX fragments and default fragments respectively.
        val viewTrackingStrategy = MixedViewTrackingStrategy(true, supportFragmentComponentPredicate = AndroidxFragmentNameProvider(), defaultFragmentComponentPredicate = AppFragmentNameProvider())
        builder.rumConfig = builder.rumConfig.copy(viewTrackingStrategy = viewTrackingStrategy)
        // From here on the code reads only this configuration; later changes to the builder would
        // not reach it.
        val configuration = Configuration(builder.coreConfig, builder.logsConfig, builder.tracesConfig, builder.crashReportConfig, builder.rumConfig)
        // This fixed consent value is what TrackingConsentProvider receives in the core block
        // below.
        val trackingConsent = TrackingConsent.GRANTED

        // Datadog.initialized is set only after a full setup, so a repeat call just logs a warning here. The
        // monitor and Timber steps below still run either way.
        if (Datadog.initialized.get()) {
            InternalLogger.UNBOUND.log(InternalLogger.Level.WARN, InternalLogger.Target.USER, { "The Datadog library has already been initialized." })
        } else {
            val applicationContext = context.applicationContext
            // isDebug comes from FLAG_DEBUGGABLE and decides whether an invalid environment name
            // throws or only logs an error.
            Datadog.isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            // Accepts 1 to 196 characters from the allowed set, and the last one may not be ':'.
            // For example "prod" matches as "pro" from the first group plus "d" as the last
            // character, so with this fixed name the valid branch is the one taken.
            val pattern = Pattern.compile("[a-zA-Z0-9_:./-]{0,195}[a-zA-Z0-9_./-]")
            val isEnvValid: Boolean
            if (!pattern.matcher("prod").matches()) {
                if (Datadog.isDebug) {
                    throw IllegalArgumentException("The environment name should contain maximum 196 of the following allowed characters [a-zA-Z0-9_:./-] and should never finish with a semicolon.In this case the Datadog SDK will not be initialised.")
                }
                InternalLogger.UNBOUND.log(
                    InternalLogger.Level.ERROR, InternalLogger.Target.USER,
                    { "The environment name should contain maximum 196 of the following allowed characters [a-zA-Z0-9_:./-] and should never finish with a semicolon.In this case the Datadog SDK will not be initialised." }
                )
                // In a release build the SDK setup is skipped, but create still goes on to the
                // monitor and Timber steps after this block.
                isEnvValid = false
            } else {
                isEnvValid = true
            }

            if (isEnvValid) {
                val coreConfig = configuration.coreConfig
                // Core setup, done only once per process
                if (!CoreFeature.initialized.get()) {
                    CoreFeature.batchSize = coreConfig.batchSize
                    CoreFeature.uploadFrequency = coreConfig.uploadFrequency
                    CoreFeature.packageName = applicationContext.packageName
                    val packageInfo = applicationContext.packageManager.getPackageInfo(CoreFeature.packageName, 0)
                    // versionName is preferred; when it is null the integer versionCode is used as
                    // text, so 42 becomes "42".
                    CoreFeature.packageVersion = packageInfo.versionName ?: packageInfo.versionCode.toString()
                    CoreFeature.clientToken = "<DATADOG_CLIENT_TOKEN>"
                    CoreFeature.serviceName = applicationContext.packageName
                    CoreFeature.rumApplicationId = "<DATADOG_APPLICATION_ID>"
                    CoreFeature.envName = "prod"
                    CoreFeature.variant = "prod"
                    // The application context is held weakly in CoreFeature.
                    CoreFeature.contextRef = WeakReference(applicationContext)

                    // Whether this is the main process of the app
                    val myPid = Process.myPid()
                    // The as? cast yields null when the service is missing or of another type, and
                    // the null then flows through the next two lines.
                    val manager = applicationContext.getSystemService("activity") as? ActivityManager
                    val processInfo = manager?.runningAppProcesses?.firstOrNull { it.pid == myPid }
                    // When the current pid isn't found, or no manager or process list exists, the
                    // process counts as main. Otherwise it is main only if its name equals the
                    // package name, so a process named with a ":sync" suffix after the package
                    // name is not main.
                    CoreFeature.isMainProcess = if (processInfo == null) true else applicationContext.packageName == processInfo.processName

                    // NTP synchronised clock
                    val ntpHosts = listOf(
                        "0.datadog.pool.ntp.org", "1.datadog.pool.ntp.org",
                        "2.datadog.pool.ntp.org", "3.datadog.pool.ntp.org"
                    )
                    val unit = TimeUnit.MINUTES
                    // 30 minutes is 1,800,000 ms and 5 minutes is 300,000 ms. They are passed to
                    // SntpServiceImpl short first, then long.
                    val longIntervalMs = unit.toMillis(30L)
                    val shortIntervalMs = unit.toMillis(5L)
                    val syncListener = LoggingSyncListener(InternalLogger.UNBOUND)
                    val requestTimeout = DefaultParam.TIMEOUT_MS
                    val localClock = AndroidSystemClock()
                    // Kronos sync responses are cached in this private preferences file through
                    // SharedPreferenceSyncResponseCache.
                    val sharedPreferences = applicationContext.getSharedPreferences(
                        "com.lyft.kronos.shared_preferences",
                        Context.MODE_PRIVATE
                    )
                    val syncCache = SharedPreferenceSyncResponseCache(sharedPreferences)
                    // Rejects a local clock that is itself a KronosClock, before any client is built
                    // around it.
                    if ((localClock as Any) is KronosClock) {
                        throw IllegalArgumentException("Local clock should implement Clock instead of KronosClock")
                    }
                    val sntpClient = SntpClient(localClock, DnsResolverImpl(), DatagramFactoryImpl())
                    val responseCache = SntpResponseCacheImpl(syncCache, localClock)
                    val syncResponder = SntpServiceImpl(
                        sntpClient, localClock, responseCache, syncListener, ntpHosts,
                        requestTimeout, shortIntervalMs, longIntervalMs
                    )
                    val kronosClock = KronosClockImpl(syncResponder, localClock)
                    // Sync is started in the background, so create does not wait on the network;
                    // KronosTimeProvider then reads time from this same clock.
                    kronosClock.syncInBackground()
                    CoreFeature.kronosClock = kronosClock
                    CoreFeature.timeProvider = KronosTimeProvider(kronosClock, InternalLogger.UNBOUND)

                    // The system info provider gets a main-looper Handler, is stored in
                    // CoreFeature and then registered on the application context. The network
                    // provider below follows the same store-then-register order.
                    val systemInfoProvider = BroadcastReceiverSystemInfoProvider(InternalLogger.UNBOUND, Handler(Looper.getMainLooper()))
                    CoreFeature.systemInfoProvider = systemInfoProvider
                    systemInfoProvider.register(applicationContext)
                    // API 24 and above uses the callback provider. Older versions use the broadcast one.
                    val networkProvider: NetworkInfoProvider = if (Build.VERSION.SDK_INT >= 24) {
                        CallbackNetworkInfoProvider(internalLogger = InternalLogger.UNBOUND)
                    } else {
                        BroadcastReceiverNetworkInfoProvider(InternalLogger.UNBOUND, Handler(Looper.getMainLooper()))
                    }
                    CoreFeature.networkInfoProvider = networkProvider
                    networkProvider.register(applicationContext)
                    CoreFeature.userInfoProvider = DatadogUserInfoProvider()
                    // The provider starts from the GRANTED consent fixed above.
                    CoreFeature.trackingConsentProvider = TrackingConsentProvider(trackingConsent)

                    // HTTP client used for uploads
                    val connectionSpec = if (coreConfig.needsClearTextHttp) ConnectionSpec.CLEARTEXT else ConnectionSpec.RESTRICTED_TLS
                    val clientBuilder = OkHttpClient.Builder()
                    // Upload requests pass through the gzip interceptor before they are sent.
                    clientBuilder.addInterceptor(GzipRequestInterceptor(InternalLogger.UNBOUND))
                    val timeoutMs = CoreFeature.NETWORK_TIMEOUT_MS
                    // The same CoreFeature.NETWORK_TIMEOUT_MS value in milliseconds is applied to both timeouts.
                    clientBuilder.callTimeout = checkDuration("timeout", timeoutMs, TimeUnit.MILLISECONDS)
                    clientBuilder.writeTimeout = checkDuration("timeout", timeoutMs, TimeUnit.MILLISECONDS)
                    // A mutable copy is made so SPDY_3 can be removed below. With [HTTP_2,
                    // HTTP_1_1] every check passes: the first because HTTP_1_1 is present, the
                    // second because there is no prior-knowledge entry, and the last two because
                    // neither HTTP_1_0 nor null is in the list.
                    val protocols = listOf<Protocol?>(Protocol.HTTP_2, Protocol.HTTP_1_1).toMutableList()
                    require(Protocol.H2_PRIOR_KNOWLEDGE in protocols || Protocol.HTTP_1_1 in protocols) {
                        "protocols must contain h2_prior_knowledge or http/1.1: $protocols"
                    }
                    require(Protocol.H2_PRIOR_KNOWLEDGE !in protocols || protocols.size <= 1) {
                        "protocols containing h2_prior_knowledge cannot use other protocols: $protocols"
                    }
                    require(Protocol.HTTP_1_0 !in protocols) {
                        "protocols must not contain http/1.0: $protocols"
                    }
                    require(null !in protocols) {
                        "protocols must not contain null"
                    }
                    protocols.remove(Protocol.SPDY_3)
                    // requireNoNulls turns List<Protocol?> into List<Protocol>, and it cannot fail
                    // here because null was already rejected just above.
                    clientBuilder.protocols = Collections.unmodifiableList(protocols.requireNoNulls())
                    // The client may use only the one connection spec chosen above.
                    clientBuilder.connectionSpecs = listOf(connectionSpec).toImmutableList()
                    CoreFeature.okHttpClient = OkHttpClient(clientBuilder)

                    val hostRegistry = CoreFeature.firstPartyHostDetector
                    // Configured first-party hosts are lowercased with Locale.US and added to the
                    // detector's known hosts, so "API.Host" is stored as "api.host".
                    hostRegistry.knownHosts = hostRegistry.knownHosts + coreConfig.firstPartyHosts.map { it.lowercase(Locale.US) }

                    // Uploads run on one scheduled thread. The persistence pool has a core size of
                    // 1, a maximum of the processor count, the THREAD_POOL_MAX_KEEP_ALIVE_MS
                    // keep-alive, and an unbounded deque as its queue.
                    CoreFeature.uploadExecutorService = ScheduledThreadPoolExecutor(1)
                    CoreFeature.persistenceExecutorService = ThreadPoolExecutor(
                        1,
                        Runtime.getRuntime().availableProcessors(),
                        CoreFeature.THREAD_POOL_MAX_KEEP_ALIVE_MS,
                        TimeUnit.MILLISECONDS,
                        LinkedBlockingDeque<Runnable>()
                    )
                    // Set last, so an exception earlier in this block leaves the flag false and a
                    // later call runs the core setup again.
                    CoreFeature.initialized.set(true)
                }

                // Each feature starts only when its config is non-null, in the order logs, traces,
                // RUM, crash reports, and all of them after CoreFeature is ready.
                val logsConfig = configuration.logsConfig
                if (logsConfig != null) {
                    LogsFeature.initialize(applicationContext, logsConfig)
                }
                val tracesConfig = configuration.tracesConfig
                if (tracesConfig != null) {
                    TracesFeature.initialize(applicationContext, tracesConfig)
                }
                val rumConfig = configuration.rumConfig
                if (rumConfig != null) {
                    val applicationId = CoreFeature.rumApplicationId
                    // A null or blank application id only logs a warning here; RumFeature is still
                    // initialized.
                    if (applicationId.isNullOrBlank()) {
                        InternalLogger.UNBOUND.log(
                            InternalLogger.Level.WARN, InternalLogger.Target.USER,
                            { "You're trying to enable RUM but no Application Id was provided. Please pass this value into the Datadog Credentials:\nval credentials = Credentials(\"<CLIENT_TOKEN>\", \"<ENVIRONMENT>\", \"<VARIANT>\", \"<APPLICATION_ID>\")\nDatadog.initialize(context, credentials, configuration, trackingConsent);" }
                        )
                    }
                    RumFeature.initialize(applicationContext, rumConfig)
                }
                val crashConfig = configuration.crashReportConfig
                if (crashConfig != null) {
                    CrashReportsFeature.initialize(applicationContext, crashConfig)
                }

                // Process lifecycle tracking needs an Application, so any other Context type skips
                // the callbacks.
                if (applicationContext is Application) {
                    val lifecycleTracker = ProcessLifecycleCallback(applicationContext, "datadog", InternalLogger.UNBOUND)
                    applicationContext.registerActivityLifecycleCallbacks(ProcessLifecycleMonitor(lifecycleTracker))
                }
                // Set before the native crash and shutdown hook steps, so an exception in those
                // still leaves the library marked as initialized.
                Datadog.initialized.set(true)

                // Native crash reports are only handled in the main process
                if (CoreFeature.isMainProcess) {
                    // Native crash files are kept in a folder under the app's files dir, and the
                    // handler is given the persistence executor created in the core block.
                    val ndkCrashDir = File(context.filesDir, "ndk_crash_reports")
                    val executor = CoreFeature.persistenceExecutorService
                    val ndkCrashHandler = DatadogNdkCrashHandler(ndkCrashDir, executor, NdkCrashLogDeserializer(InternalLogger.UNBOUND), InternalLogger.UNBOUND, { null }, "ndk")
                    ndkCrashHandler.prepareData()
                }
                // Each completed setup adds one JVM shutdown hook that runs Datadog.shutdownHook
                // on a thread named datadog_shutdown.
                Runtime.getRuntime().addShutdownHook(Thread(Datadog.shutdownHook, "datadog_shutdown"))
            }
        }

        val rumFeature = RumFeature
        val sampleRate = RumFeature.samplingRate
        val applicationId = CoreFeature.rumApplicationId
        // A disabled RUM feature and a blank application id both fall back to NoOpRumMonitor and log the
        // same message.
        val monitor: RumMonitor = if (!rumFeature.isInitialized()) {
            InternalLogger.UNBOUND.log(
                InternalLogger.Level.ERROR, InternalLogger.Target.USER,
                { "You're trying to create a RumMonitor instance, but the RUM feature was disabled in your DatadogConfig. No RUM data will be sent." }
            )
            NoOpRumMonitor()
        } else if (applicationId.isNullOrBlank()) {
            InternalLogger.UNBOUND.log(
                InternalLogger.Level.ERROR, InternalLogger.Target.USER,
                { "You're trying to create a RumMonitor instance, but the RUM feature was disabled in your DatadogConfig. No RUM data will be sent." }
            )
            NoOpRumMonitor()
        } else {
            // The global monitor is used only when RUM is initialized and an application id is
            // present.
            GlobalRumMonitor.get()
        }

        // The flag is read and then claimed with compareAndSet, so only the first caller stores
        // its monitor. A concurrent caller that loses compareAndSet neither stores a monitor nor
        // logs a warning.
        val registered = GlobalRum.isRegistered
        if (registered.get()) {
            InternalLogger.UNBOUND.log(InternalLogger.Level.WARN, InternalLogger.Target.USER, { "RumMonitor has already been registered" })
        } else if (registered.compareAndSet(false, true)) {
            GlobalRum.monitor = monitor
        }

        // The logger includes network info, does not write to logcat, and sends every log remotely
        // at a sample rate of 100.
        val loggerBuilder = Logger.Builder()
        loggerBuilder.setNetworkInfoEnabled(true)
        loggerBuilder.setLogcatLogsEnabled(false)
        loggerBuilder.setRemoteSampleRate(100f)
        // Timber keeps all planted trees, so each log call reaches both this tree and the
        // DebugTree. It is planted even when the SDK setup above was skipped.
        Timber.plant(DatadogTree(loggerBuilder.build()))
    }

}
