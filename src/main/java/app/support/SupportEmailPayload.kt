/*
 * Groups the device details, app version and user id sent with a support email.
 */
package app.support

import app.device2.DeviceInfo

data class SupportEmailPayload(
    val systemVersion: String,
    val appVersion: String,
    val deviceInfo: DeviceInfo,
    val userId: String
)
