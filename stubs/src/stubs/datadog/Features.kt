/*
 * Stand-ins for the feature objects of Datadog's Android SDK 1.x (LogsFeature, TracesFeature,
 * CrashReportsFeature, RumFeature), which DatadogInitializer starts with their part of the
 * configuration; no served release has them in this form. Each hands its settings on to the served
 * 3.x feature, which records its events in the SDK's batch files.
 */
package stubs.datadog

import android.content.Context
import com.datadog.android.api.SdkCore
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.ViewTrackingStrategy
import com.datadog.android.trace.Trace
import com.datadog.android.trace.TraceConfiguration
import java.util.concurrent.atomic.AtomicBoolean

abstract class SdkFeature<C : Configuration.Feature> {
    val initialized = AtomicBoolean(false)

    /** Starts the feature once; a second call does nothing. */
    fun initialize(context: Context, configuration: C) {
        if (initialized.get()) return
        enable(CoreFeature.sdkCore(context), configuration)
        initialized.set(true)
    }

    fun isInitialized() = initialized.get()

    protected abstract fun enable(core: SdkCore, configuration: C)
}

object LogsFeature : SdkFeature<Configuration.Feature.Logs>() {
    override fun enable(core: SdkCore, configuration: Configuration.Feature.Logs) =
        Logs.enable(LogsConfiguration.Builder().useCustomEndpoint(configuration.endpointUrl).build(), core)
}

object TracesFeature : SdkFeature<Configuration.Feature.Tracing>() {
    override fun enable(core: SdkCore, configuration: Configuration.Feature.Tracing) =
        Trace.enable(TraceConfiguration.Builder().useCustomEndpoint(configuration.endpointUrl).build(), core)
}

/** JVM crashes: the served core's own handler writes them (on by default); nothing more to start. */
object CrashReportsFeature : SdkFeature<Configuration.Feature.CrashReport>() {
    override fun enable(core: SdkCore, configuration: Configuration.Feature.CrashReport) = Unit
}

object RumFeature : SdkFeature<Configuration.Feature.RUM>() {
    var samplingRate = 100f

    override fun enable(core: SdkCore, configuration: Configuration.Feature.RUM) {
        samplingRate = configuration.samplingRate
        val builder = RumConfiguration.Builder(CoreFeature.rumApplicationId.orEmpty())
            .setSessionSampleRate(configuration.samplingRate)
            .useCustomEndpoint(configuration.endpointUrl)
        val providers = configuration.touchTargetExtraAttributesProviders
        if (providers != null) builder.trackUserInteractions(providers.toTypedArray()) else builder.disableUserInteractionTracking()
        configuration.viewTrackingStrategy?.let { builder.useViewTrackingStrategy(it) }
        Rum.enable(builder.build(), core)
    }
}
