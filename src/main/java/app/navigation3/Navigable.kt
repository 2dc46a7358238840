/*
 * Something that reports whether it is visible and can be dismissed.
 */
package app.navigation3

interface Navigable {
    val isVisible: Boolean

    fun dismiss()
}
