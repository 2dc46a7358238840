/*
 * Forwards a drawable's callbacks to its painter. An invalidation bumps the painter's state
 * counter so Compose redraws it, and animation frames are posted to or removed from the shared
 * main-thread handler.
 */
package app.painter

import android.graphics.drawable.Drawable

internal class DrawableCallback(
    val painter: DrawablePainter,
) : Drawable.Callback {

    override fun invalidateDrawable(d: Drawable) {
        painter.invalidateCount += 1
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
        MainHandler.mainHandler.postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        MainHandler.mainHandler.removeCallbacks(what)
    }
}
