/*
 * Builds a support email payload from a system version, a configuration string, device info and a
 * client id, read from the injected providers in that order.
 */
package usecase.email

import app.analytics.MultiTask
import app.datasource.DeviceProvider
import app.support.SupportEmailPayload
import clientauth.FetchClientIdUseCase

class GetSupportEmailPayloadUseCase(
    private val appInfo: DeviceProvider,
    private val deviceSource: DeviceProvider,
    private val emailProvider: MultiTask,
    private val tokenProvider: FetchClientIdUseCase

) {

    suspend operator fun invoke(): SupportEmailPayload {
        val appName = appInfo.getSystemVersion()
        val supportEmail = emailProvider.getConfigurationString()
        val deviceInfo = deviceSource.deviceInfo
        // Fetched last and passed as the payload's fourth argument, after device info.
        val token = tokenProvider()
        return SupportEmailPayload(appName, supportEmail, deviceInfo, token)
    }
}
