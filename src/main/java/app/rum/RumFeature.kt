/*
 * Holds the RUM feature's process-wide state as a singleton, with no-op or keep-all defaults until
 * configured. initialize copies the sample rate and batch callback from a Rum configuration,
 * replaces the sampler, writer and uploader only where the configuration supplies one, and then
 * starts uploader, writer and cleaner with the given context. stop shuts them down in that same
 * order using the app context held by SdkCore. It then restores sampler, writer and uploader to
 * their defaults.
 */
package app.rum

import android.content.Context
import app.batch.BatchCallback
import app.config.Configuration
import app.core.Feature
import app.core.SdkCore
import app.feature.FeatureInstance
import app.lifecycle.Cleaner
import app.lifecycle.DataWriter
import app.lifecycle.Lifecycle
import app.lifecycle.NoOpDataWriter
import app.persistence.PersistenceStrategy
import app.rum.model.RumEvent
import app.rum2.RumFeatureImpl
import app.rumpersistence.RumPersistenceStrategy
import app.sampling.KeepAllSampler
import app.sampling.TraceSampler
import app.upload.NoOpCleaner
import app.upload.NoOpUploader
import app.upload.Uploader

internal object RumFeature : Feature("dd-rum-v1") {
    internal var sampleRate: Float = 0f

    @JvmField
    var batchCallback: BatchCallback<RumEvent>? = null

    @JvmField
    var traceSampler: TraceSampler = KeepAllSampler()

    @JvmField
    var dataWriter: DataWriter = NoOpDataWriter()

    @JvmField
    var uploader: Uploader = NoOpUploader()

    @JvmField
    var cleaner: Cleaner = NoOpCleaner()

    override fun createFeature(context: Context, configuration: Configuration.Feature): FeatureInstance {
        // The cast throws ClassCastException for any non-Rum configuration. The callback passed on
        // is read from the configuration, not from the batchCallback field.
        val rumConfiguration = configuration as Configuration.Feature.Rum
        return RumFeatureImpl(context, SdkCore.coreContext(), SdkCore.executorService(), SdkCore.timeProvider, rumConfiguration.batchCallback)
    }

    override fun createPersistenceStrategy(): PersistenceStrategy {
        return RumPersistenceStrategy(
            featureName,
            SdkCore.clientToken,
            SdkCore.loginState,
        )
    }

    override fun initialize(context: Context, configuration: Configuration.Feature) {
        val rumConfiguration = configuration as Configuration.Feature.Rum
        sampleRate = rumConfiguration.sampleRate
        batchCallback = rumConfiguration.batchCallback

        // A null entry leaves the current value in place, which after stop is the default.
        rumConfiguration.traceSampler?.let {
            traceSampler = it
        }
        rumConfiguration.dataWriter?.let {
            dataWriter = it
        }
        rumConfiguration.uploader?.let {
            uploader = it
        }

        // Components start only after every field has been assigned, so each starts with the final
        // configured instance.
        uploader.start(context)
        dataWriter.start(context)
        (cleaner as Lifecycle).start(context)
    }

    override fun stop() {
        val context = SdkCore.appContext.get()

        uploader.stop(context)
        dataWriter.stop(context)
        (cleaner as Lifecycle).stop(context)

        // Until initialize runs again, events go to the no-op writer and uploader.
        traceSampler = KeepAllSampler()
        dataWriter = NoOpDataWriter()
        uploader = NoOpUploader()
    }
}
