/*
 * Hands out the system version string read from the holder's device info service.
 */
package app.device3

import app.repository.DeviceInfoHolder

class SystemVersionProvider(
    private val deviceInfoRepository: DeviceInfoHolder
) {
    fun getSystemVersion(): String {
        return deviceInfoRepository.deviceInfoService.getSystemVersion()
    }
}
