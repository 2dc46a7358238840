/*
 * Sets an image request's transition: a 100 ms crossfade when animated, and no transition
 * otherwise. The last call decides the builder's transition.
 */
package app.transition

import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import coil.transition.Transition

class TransitionToggle(private val builder: ImageRequest.Builder) : TransitionToggleListener {
    override fun setAnimated(animated: Boolean) {
        val duration = if (animated) 100 else 0
        val easing = if (duration > 0) CrossfadeTransition(duration) else Transition.NONE
        builder.transition(easing)
    }

}
