/*
 * Stores every argument of one GradientTrack call so that composition can be run again later with
 * the same values. The Composer comes from the caller.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class GradientLambda(
    @JvmField val enabled: Boolean,
    @JvmField val trackStart: Float,
    @JvmField val trackEnd: Float,
    @JvmField val stops: List<Float>,
    @JvmField val brush: TextStyle2,
    @JvmField val strokeWidth: Float,
    @JvmField val startColor: y.l_2,
    @JvmField val endColor: y.l_2,
    @JvmField val modifier: Modifier,
    @JvmField val changed: Int
) : Lambda<Unit>(
    arity = 2
), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
    // The changed argument passed to invoke is ignored. The stored mask is used instead, with its
    // lowest bit set.
    GradientTrack(
        enabled,
        trackStart,
        trackEnd,
        stops,
        brush,
        strokeWidth,
        startColor,
        endColor,
        modifier,
        composer,
        this.changed or 1
    )
    }
}
