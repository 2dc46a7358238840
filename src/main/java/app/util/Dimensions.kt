package app.util

import android.content.res.Resources

/**
 * This many dp in pixels, at the density of the device's display.
 */
fun Int.toPx(): Float = this * Resources.getSystem().displayMetrics.density
