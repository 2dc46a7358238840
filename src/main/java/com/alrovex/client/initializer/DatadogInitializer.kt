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
import timber.log.Timber
import tracking.RumViewMapper
import tracking.RumViewPredicate
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Runs through androidx.startup. It configures the Datadog SDK core and its features, registers
 * the RUM monitor and plants a Timber tree, in that order.
 */
internal class DatadogInitializer : Initializer<Any> {
    override fun dependencies(): List<Class<out Initializer<*>?>> = listOf(TimberInitializer::class.java)

    override fun create(context: Context) {
        val builder = m7.d_2.a_2(true, true, true, true)
        val feature = o8.d_2.RUM
        builder.a(feature, "trackInteractions", m7.c_2(builder, arrayOf<d9.m_2>()))

        // Intake endpoints of the EU site
        builder.a = m7.d_2.d_3.b_2("https://mobile-http-intake.logs.datadoghq.eu", builder.a.b)
        builder.b = m7.d_2.d_3.d_4("https://public-trace-http-intake.logs.datadoghq.eu", builder.b.b)
        builder.c = m7.d_2.d_3.a_2("https://mobile-http-intake.logs.datadoghq.eu", builder.c.b)
        builder.d = m7.d_2.d_3.c_2.c(builder.d, "https://rum-http-intake.logs.datadoghq.eu", null, 0.0f, null, null, null, null, 126)
        val defaultCoreConfig = builder.e
        builder.e = m7.d_2.c_2(false, defaultCoreConfig.b, defaultCoreConfig.c, defaultCoreConfig.d)

        val viewTrackingStrategy = d9.j_2(true, null, RumViewPredicate(), RumViewMapper(), 2)
        builder.d = m7.d_2.d_3.c_2.c(builder.d, null, null, 0.0f, null, null, viewTrackingStrategy, null, 95)
        val configuration = m7.d_2(builder.e, builder.a, builder.b, builder.c, builder.d)
        val trackingConsent = p8.a_2.GRANTED

        // l7.d_2.a is set only after a full setup, so a repeat call just logs a warning here. The
        // monitor and Timber steps below still run either way.
        if (l7.d_2.a.get()) {
            i8.a_2.f(f8.c_2.b, "The Datadog library has already been initialized.", null, null, 6)
        } else {
            val applicationContext = context.applicationContext
            l7.d_2.d = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            // Accepts 1 to 196 characters from the allowed set, and the last character may not be
            // a colon. "prod" matches, so isEnvValid is true.
            val pattern = Pattern.compile("[a-zA-Z0-9_:./-]{0,195}[a-zA-Z0-9_./-]")
            val isEnvValid: Boolean
            if (!pattern.matcher("prod").matches()) {
                // Debuggable builds throw on an invalid environment name. Other builds log the
                // error and skip initialisation.
                if (l7.d_2.d) {
                    throw IllegalArgumentException("The environment name should contain maximum 196 of the following allowed characters [a-zA-Z0-9_:./-] and should never finish with a semicolon.In this case the Datadog SDK will not be initialised.")
                }
                i8.a_2.b(
                    f8.c_2.b,
                    "The environment name should contain maximum 196 of the following allowed characters [a-zA-Z0-9_:./-] and should never finish with a semicolon.In this case the Datadog SDK will not be initialised.",
                    null, null, 6
                )
                isEnvValid = false
            } else {
                isEnvValid = true
            }

            if (isEnvValid) {
                val coreConfig = configuration.a
                // Core setup, done only once per process
                if (!n7.a_2.c.get()) {
                    n7.a_2.u = coreConfig.c
                    n7.a_2.v = coreConfig.d
                    n7.a_2.n = applicationContext.packageName
                    val packageInfo = applicationContext.packageManager.getPackageInfo(n7.a_2.n, 0)
                    // versionName may be null, so the numeric versionCode is used as text instead.
                    n7.a_2.o = packageInfo.versionName ?: packageInfo.versionCode.toString()
                    n7.a_2.m = "<DATADOG_CLIENT_TOKEN>"
                    n7.a_2.p = applicationContext.packageName
                    n7.a_2.q = "<DATADOG_APPLICATION_ID>"
                    n7.a_2.s = "prod"
                    n7.a_2.t = "prod"
                    n7.a_2.d = WeakReference(applicationContext)

                    // Whether this is the main process of the app
                    val myPid = Process.myPid()
                    val manager = applicationContext.getSystemService("activity") as? ActivityManager
                    val processInfo = manager?.runningAppProcesses?.firstOrNull { it.pid == myPid }
                    // If this pid is not found, or the service is unavailable, the process counts
                    // as main. Otherwise it is main only when its name equals the package name.
                    n7.a_2.r = if (processInfo == null) true else applicationContext.packageName == processInfo.processName

                    // NTP synchronised clock
                    val ntpHosts = listOf(
                        "0.datadog.pool.ntp.org", "1.datadog.pool.ntp.org",
                        "2.datadog.pool.ntp.org", "3.datadog.pool.ntp.org"
                    )
                    val unit = TimeUnit.MINUTES
                    // 30 minutes is 1,800,000 ms and 5 minutes is 300,000 ms. They are passed to
                    // nn.j_2 short first, then long.
                    val longIntervalMs = unit.toMillis(30L)
                    val shortIntervalMs = unit.toMillis(5L)
                    val syncListener = e8.b_2()
                    val requestTimeout = ln.b_2.d
                    val localClock = mn.a_2()
                    val sharedPreferences = applicationContext.getSharedPreferences(
                        "com.lyft.kronos.shared_preferences",
                        Context.MODE_PRIVATE
                    )
                    val syncCache = mn.c_2(sharedPreferences)
                    // Rejects a local clock that is itself an ln.c_2, before any client is built
                    // around it.
                    if ((localClock as Any) is ln.c_2) {
                        throw IllegalArgumentException("Local clock should implement Clock instead of KronosClock")
                    }
                    val sntpClient = nn.f_2(localClock, nn.d_2(), nn.b_2())
                    val responseCache = nn.h_2(syncCache, localClock)
                    val syncResponder = nn.j_2(
                        sntpClient, localClock, responseCache, syncListener, ntpHosts,
                        requestTimeout, shortIntervalMs, longIntervalMs
                    )
                    val kronosClock = mn.b_2(syncResponder, localClock)
                    kronosClock.a.b()
                    n7.a_2.l = kronosClock
                    n7.a_2.h = e8.a_2(kronosClock)

                    val systemInfoProvider = d8.a_2()
                    n7.a_2.g = systemInfoProvider
                    systemInfoProvider.b(applicationContext)
                    // API 24 and above uses z7.b_2. Older versions use z7.a_2.
                    val networkProvider: z7.d_2 = if (Build.VERSION.SDK_INT >= 24) {
                        z7.b_2()
                    } else {
                        z7.a_2()
                    }
                    n7.a_2.f = networkProvider
                    networkProvider.b(applicationContext)
                    n7.a_2.j = n8.a_2()
                    n7.a_2.i = a8.c_2(trackingConsent)

                    // HTTP client used for uploads
                    val connectionSpec = if (coreConfig.a) lp.l_2.g else lp.l_2.e
                    val clientBuilder = lp.b0_2.a_2()
                    clientBuilder.a(y7.d_2())
                    val timeoutMs = n7.a_2.a
                    // The same n7.a_2.a value in milliseconds is applied to both timeouts.
                    clientBuilder.s = mp.c_2.b("timeout", timeoutMs, TimeUnit.MILLISECONDS)
                    clientBuilder.v = mp.c_2.b("timeout", timeoutMs, TimeUnit.MILLISECONDS)
                    // HTTP/2 then HTTP/1.1 passes all four checks: it includes HTTP/1.1, has no
                    // prior-knowledge entry, no HTTP/1.0 and no null.
                    val protocols = listOf<lp.c0_2?>(lp.c0_2.HTTP_2, lp.c0_2.HTTP_1_1).toMutableList()
                    require(lp.c0_2.H2_PRIOR_KNOWLEDGE in protocols || lp.c0_2.HTTP_1_1 in protocols) {
                        "protocols must contain h2_prior_knowledge or http/1.1: $protocols"
                    }
                    require(lp.c0_2.H2_PRIOR_KNOWLEDGE !in protocols || protocols.size <= 1) {
                        "protocols containing h2_prior_knowledge cannot use other protocols: $protocols"
                    }
                    require(lp.c0_2.HTTP_1_0 !in protocols) {
                        "protocols must not contain http/1.0: $protocols"
                    }
                    require(null !in protocols) {
                        "protocols must not contain null"
                    }
                    // SPDY_3 is dropped before the list is made unmodifiable. It is not in this
                    // list, so nothing is removed.
                    protocols.remove(lp.c0_2.SPDY_3)
                    clientBuilder.p = Collections.unmodifiableList(protocols)
                    clientBuilder.o = mp.c_2.x(listOf(connectionSpec))
                    n7.a_2.k = lp.b0_2(clientBuilder)

                    val hostRegistry = n7.a_2.e
                    // Locale.US keeps lowercasing independent of the device locale, for example
                    // the Turkish dotless i. The new hosts are added to the existing ones.
                    hostRegistry.a = hostRegistry.a + coreConfig.b.map { it.lowercase(Locale.US) }

                    n7.a_2.w = ScheduledThreadPoolExecutor(1)
                    n7.a_2.x = ThreadPoolExecutor(
                        1,
                        Runtime.getRuntime().availableProcessors(),
                        n7.a_2.b,
                        TimeUnit.MILLISECONDS,
                        LinkedBlockingDeque<Runnable>()
                    )
                    // Set only after every step above succeeds, so an exception midway leaves it
                    // false and a later call repeats the whole block.
                    n7.a_2.c.set(true)
                }

                val logsConfig = configuration.b
                if (logsConfig != null) {
                    j8.a_2.h.c(applicationContext, logsConfig)
                }
                val tracesConfig = configuration.c
                if (tracesConfig != null) {
                    g9.a_2.h.c(applicationContext, tracesConfig)
                }
                val rumConfig = configuration.e
                if (rumConfig != null) {
                    val applicationId = n7.a_2.q
                    // A blank application id only logs a warning. The RUM feature is still
                    // initialised below.
                    if (applicationId.isNullOrBlank()) {
                        i8.a_2.f(
                            f8.c_2.b,
                            "You're trying to enable RUM but no Application Id was provided. Please pass this value into the Datadog Credentials:\nval credentials = Credentials(\"<CLIENT_TOKEN>\", \"<ENVIRONMENT>\", \"<VARIANT>\", \"<APPLICATION_ID>\")\nDatadog.initialize(context, credentials, configuration, trackingConsent);",
                            null, null, 6
                        )
                    }
                    r8.a_2.n.c(applicationContext, rumConfig)
                }
                val crashConfig = configuration.d
                if (crashConfig != null) {
                    g8.b_2.i.c(applicationContext, crashConfig)
                }

                // Lifecycle callbacks are registered only when the application context is an
                // Application.
                if (applicationContext is Application) {
                    val lifecycleTracker = x7.a_2(n7.a_2.f, applicationContext)
                    applicationContext.registerActivityLifecycleCallbacks(x7.b_2(lifecycleTracker))
                }
                // Marked initialised before the native crash step and the shutdown hook.
                l7.d_2.a.set(true)

                // Native crash reports are only handled in the main process
                if (n7.a_2.r) {
                    val ndkCrashDir = File(context.filesDir, "ndk_crash_reports")
                    val executor = n7.a_2.y.b()
                    val logsWriter = j8.a_2.h.c.a()
                    val rumWriter = r8.a_2.n.c.a()
                    val logGenerator = k8.c_2(n7.a_2.p, "ndk_crash", n7.a_2.f, n7.a_2.j, n7.a_2.s, n7.a_2.o)
                    val ndkCrashHandler = z8.d_2(ndkCrashDir, executor, logsWriter, rumWriter, logGenerator, null, 32)
                    ndkCrashHandler.b.submit(z8.c_2(ndkCrashHandler))
                }
                Runtime.getRuntime().addShutdownHook(Thread(l7.c_2.a, "datadog_shutdown"))
            }
        }

        val rumFeature = r8.a_2.n
        val sampleRate = r8.a_2.h
        val applicationId = n7.a_2.q
        // A disabled RUM feature and a blank application id both fall back to q8.b_2 and log the
        // same message.
        val monitor: q8.e_2 = if (!rumFeature.d()) {
            i8.a_2.b(
                f8.c_2.b,
                "You're trying to create a RumMonitor instance, but the RUM feature was disabled in your DatadogConfig. No RUM data will be sent.",
                null, null, 6
            )
            q8.b_2()
        } else if (applicationId.isNullOrBlank()) {
            i8.a_2.b(
                f8.c_2.b,
                "You're trying to create a RumMonitor instance, but the RUM feature was disabled in your DatadogConfig. No RUM data will be sent.",
                null, null, 6
            )
            q8.b_2()
        } else {
            y8.b_2(applicationId, sampleRate, rumFeature.c.a(), Handler(Looper.getMainLooper()), n7.a_2.e)
        }

        val registered = q8.a_2.b
        if (registered.get()) {
            i8.a_2.f(f8.c_2.b, "RumMonitor has already been registered", null, null, 6)
        } else if (registered.compareAndSet(false, true)) {
            q8.a_2.c = monitor
        }

        // The tree is planted on every call, even when initialisation was skipped above.
        val loggerBuilder = i8.a_2.a_3()
        loggerBuilder.d = true
        loggerBuilder.c = false
        loggerBuilder.b = true
        Timber.plant(e9.a_2(loggerBuilder.a()))
    }

}
