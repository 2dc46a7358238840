/*
 * Reports the device's manufacturer, model and Android release from Build; deviceInfo builds a new
 * DeviceInfo on each read.
 */
package app.device

import android.os.Build
import app.datasource.DeviceProvider
import app.device2.DeviceInfo

internal class DeviceInfoProvider : DeviceProvider {
    override val deviceInfo: DeviceInfo
        get() = DeviceInfo(manufacturer = Build.MANUFACTURER, model = Build.MODEL)

    override fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

}
