/*
 * Stand-in for the one-builder configuration of Datadog's Android SDK 1.x (its Configuration,
 * Configuration.Builder and plug-in Feature), which DatadogInitializer builds. No served release
 * has this form: the 3.x line that Maven Central serves configures each feature on its own. It holds
 * what the initializer sets and reads; CoreFeature and the features hand it on to the served SDK.
 */
package stubs.datadog

import com.datadog.android.api.InternalLogger
import com.datadog.android.core.configuration.BatchSize
import com.datadog.android.core.configuration.UploadFrequency
import com.datadog.android.rum.tracking.ViewAttributesProvider
import com.datadog.android.rum.tracking.ViewTrackingStrategy

/** The features that a configuration can enable. */
enum class PluginFeature { LOG, TRACE, CRASH, RUM }

/** A 1.x feature plug-in, kept in each feature's list. */
interface DatadogPlugin

class Configuration(
    val coreConfig: Core,
    val logsConfig: Feature.Logs?,
    val tracesConfig: Feature.Tracing?,
    val crashReportConfig: Feature.CrashReport?,
    val rumConfig: Feature.RUM?
) {
    data class Core(
        val needsClearTextHttp: Boolean,
        val firstPartyHosts: List<String>,
        val batchSize: BatchSize,
        val uploadFrequency: UploadFrequency
    )

    sealed class Feature {
        abstract val endpointUrl: String

        data class Logs(override val endpointUrl: String, val plugins: List<DatadogPlugin>) : Feature()
        data class Tracing(override val endpointUrl: String, val plugins: List<DatadogPlugin>) : Feature()
        data class CrashReport(override val endpointUrl: String, val plugins: List<DatadogPlugin>) : Feature()

        /** Taps are tracked when [touchTargetExtraAttributesProviders] is set. */
        data class RUM(
            override val endpointUrl: String,
            val plugins: List<DatadogPlugin>,
            val samplingRate: Float,
            val touchTargetExtraAttributesProviders: List<ViewAttributesProvider>?,
            val viewTrackingStrategy: ViewTrackingStrategy?
        ) : Feature()
    }

    class Builder(
        private val logsEnabled: Boolean,
        private val tracesEnabled: Boolean,
        private val crashReportsEnabled: Boolean,
        private val rumEnabled: Boolean
    ) {
        var logsConfig = Feature.Logs("https://mobile-http-intake.logs.datadoghq.com", emptyList())
        var tracesConfig = Feature.Tracing("https://public-trace-http-intake.logs.datadoghq.com", emptyList())
        var crashReportConfig = Feature.CrashReport("https://mobile-http-intake.logs.datadoghq.com", emptyList())
        var rumConfig = Feature.RUM("https://rum-http-intake.logs.datadoghq.com", emptyList(), 100f, null, null)
        var coreConfig = Core(false, emptyList(), BatchSize.MEDIUM, UploadFrequency.AVERAGE)

        /** Runs [block] when [feature] is enabled; otherwise warns that [method] does nothing. */
        fun applyIfFeatureEnabled(feature: PluginFeature, method: String, block: () -> Unit) {
            val enabled = when (feature) {
                PluginFeature.LOG -> logsEnabled
                PluginFeature.TRACE -> tracesEnabled
                PluginFeature.CRASH -> crashReportsEnabled
                PluginFeature.RUM -> rumEnabled
            }
            if (enabled) {
                block()
            } else {
                InternalLogger.UNBOUND.log(
                    InternalLogger.Level.ERROR, InternalLogger.Target.USER,
                    { "Unable to call $method: the ${feature.name} feature is disabled" }
                )
            }
        }
    }

    /** The body of trackInteractions: RUM tracks taps, [providers] adding their targets' attributes. */
    class TrackInteractions(
        private val builder: Builder,
        private val providers: Array<ViewAttributesProvider>
    ) : () -> Unit {
        override fun invoke() {
            builder.rumConfig = builder.rumConfig.copy(touchTargetExtraAttributesProviders = providers.toList())
        }
    }
}
