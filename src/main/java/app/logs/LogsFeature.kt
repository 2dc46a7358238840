/*
 * Defines the logs feature as a FeatureBase, getting its storage and uploader from shared
 * CoreFeature state. createStorage builds a FileStorage from the application context and
 * CoreFeature's writer, executor service and storage handler. createUploader builds an
 * HttpUploader from the feature's name, CoreFeature's token and its HTTP client.
 */
package app.logs

import android.content.Context
import app.config.Configuration
import app.core.CoreFeature
import app.core.FeatureBase
import app.logstorage.FileStorage
import app.logupload.HttpUploader
import app.storage.Storage
import app.upload.Uploader

object LogsFeature : FeatureBase("dd-logs-v1") {
    override fun createStorage(
        applicationContext: Context,
        featureConfig: Configuration.Feature
    ): Storage {
        val storageHandler = CoreFeature.storageHandler
        val executorService = CoreFeature.executorService()
        val crashWriter = CoreFeature.writer()
        return FileStorage(
            applicationContext,
            crashWriter,
            executorService,
            storageHandler
        )
    }

    override fun createUploader(): Uploader {
        val uploadUrl = name

        val token = CoreFeature.token
        val httpClient = CoreFeature.httpClient
        return HttpUploader(
            uploadUrl,
            token, httpClient
        )
    }
}
