/*
 * Immutable value pairing a device's manufacturer and model strings.
 */
package app.device2

data class DeviceInfo(val manufacturer: String, val model: String)
