package usecase.email

import app.support.SupportEmailPayload
import clientauth.FetchClientIdUseCase

class GetSupportEmailPayloadUseCase(
    private val appInfo: DeviceSystemSource,
    private val deviceSource: DeviceSystemSource,
    private val emailProvider: EmailUrlProvider,
    private val tokenProvider: FetchClientIdUseCase

) {

    /**
     * Values are fetched one after another; any failure propagates and no payload is built.
     */
    suspend operator fun invoke(): SupportEmailPayload {
        val appName = appInfo.getSystemName()
        val supportEmail = emailProvider.getConfigurationString()
        val deviceInfo = deviceSource.device.infoProvider.getDeviceInfo()
        val token = tokenProvider.getClientId()
        return SupportEmailPayload(appName, supportEmail, deviceInfo, token)
    }
}
