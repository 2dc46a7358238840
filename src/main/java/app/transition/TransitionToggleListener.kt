/*
 * Lets a caller switch animation on or off for whatever an implementation controls.
 */
package app.transition

interface TransitionToggleListener {
    fun setAnimated(animated: Boolean)
}
