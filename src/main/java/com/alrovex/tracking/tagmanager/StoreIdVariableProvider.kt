/*
 * Tag Manager custom variable that answers with the locally stored "user_store" setting, read
 * through an injected SettingsHolder.
 */
package com.alrovex.tracking.tagmanager

import androidx.annotation.Keep
import en.DependencyProvider
import com.google.android.gms.tagmanager.CustomVariableProvider
import sale.banner.TrackingComponent
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import app.logtag.LogTag
import timber.log.Timber
import app.usecase.SettingsHolder

@Keep
class StoreIdVariableProvider : CustomVariableProvider {

    @Inject
    lateinit var getLocalUserStoreUseCase: SettingsHolder

    private val logTag = LogTag("GTM")

    init {
        // Sets the lateinit field at construction, before any getValue; reading it uninjected
        // would throw UninitializedPropertyAccessException.
        DependencyProvider.instance.getDependency(TrackingComponent::class.java).inject(this)
    }


    override fun getValue(map: Map<String, Any>): String? {
        logger.i("Resolving storeId")

        // Blocks the caller's thread until the settings read completes.
        return runBlocking {
            getLocalUserStoreUseCase.settings.getValue("user_store")
        }
    }

    val logger: Timber.Tree
        get() = logTag.createTag()
}
