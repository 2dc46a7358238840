/*
 * Same shape as the secondary variant, but it reads a() instead of c() and passes a different
 * fixed set of flags to n_2.f, returning f_2.x applied to the incoming modifier and that result.
 */
package lobby.info

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ba.r_2
import app.compose.util.f_2
import app.ui.effects.n_2
import kotlin.jvm.functions.Function3

// The constructor flags are not read; the call below uses fixed values.
internal class ThemedSurfaceModifier(
    leftRaised: Boolean,
    rightRaised: Boolean,
    dropShadow: Boolean
) : Function3<Modifier, Composer, Int, Modifier> {
    override operator fun invoke(composed: Modifier, composer: Composer, _this: Int): Modifier {
        // The group must be ended before returning, and its key differs from the secondary
        // variant's.
        composer.startReplaceableGroup(-91240551)
        val reg = composer.consume(r_2.a_5).a()
        val result = f_2.x(composed, n_2.f(reg, true, false, true, true, 0.0f, 0.0f, 0.0f, 0.0f, composer, 0, 484))
        composer.endReplaceableGroup()
        return result
    }
}
