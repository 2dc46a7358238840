/*
 * Holds a DeviceProvider so other code can reach it through one object.
 */
package app.repository

import app.datasource.DeviceProvider

class DeviceInfoHolder(
    val deviceInfoService: DeviceProvider,
)
