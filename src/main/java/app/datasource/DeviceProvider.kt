package app.datasource

import app.device2.DeviceInfo

interface DeviceProvider {

    /**
     * Both members are non-null and do not suspend, so they can be called from any code.
     */
    fun getSystemVersion(): String

    val deviceInfo: DeviceInfo
}
