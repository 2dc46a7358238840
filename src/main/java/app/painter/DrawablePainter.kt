/*
 * Wraps an Android Drawable as a Compose Painter. Drawing reads a state counter that the callback
 * increments on each invalidation, so animated drawables redraw through Compose. The callback is
 * attached and animation started only while the painter is remembered, and detached again when it
 * is forgotten or abandoned.
 */
package app.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

internal class DrawablePainter(
    val drawable: Drawable,
) : Painter(), RememberObserver {
    internal var invalidateCount by mutableStateOf(0)
    /**
     * Created on the first onRemembered and reused afterwards, so the same callback instance is
     * attached each time.
     */
    private val callback by lazy {
        DrawableCallback(this)
    }

    init {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    override fun onAbandoned() {
        onForgotten()
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 onto 0..255: 0.5 gives 127.5, which rounds to 128. coerceIn clamps input
        // outside the range.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override val intrinsicSize: Size
        get() = Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            // Read the state so that drawable invalidations trigger a redraw
            invalidateCount
            // Bounds follow the draw size each frame, replacing the intrinsic bounds set in init.
            // For example, 100.4 x 50.6 becomes 0, 0, 100, 51.
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            try {
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    override fun onForgotten() {
        if (drawable is Animatable) drawable.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun onRemembered() {
        // The callback is attached before setVisible restarts the drawable, so invalidations and
        // scheduling during the restart reach the painter.
        drawable.callback = callback
        drawable.setVisible(true, true)
        if (drawable is Animatable) drawable.start()
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.setLayoutDirection(
                when (layoutDirection) {
                    LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
                    LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
                },
            )
        } else {
            // Below API 23 the direction is not applied, and false reports it as unhandled.
            false
        }
}
