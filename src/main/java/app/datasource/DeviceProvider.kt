package app.datasource

import app.device2.DeviceInfo

interface DeviceProvider {

    /**
     * Both getters are non-null and do not suspend, so they can be called from any code.
     */
    fun getDeviceId(): String

    fun getDeviceInfo(): DeviceInfo
}
