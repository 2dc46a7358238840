/*
 * Modifier factory that, inside its own replaceable group, reads r_2.a_5 from the composition,
 * passes its c() with fixed flags to n_2.f, and returns f_2.x applied to the incoming modifier and
 * that result.
 */
package lobby.info

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ba.r_2
import app.compose.util.f_2
import app.ui.effects.n_2
import kotlin.jvm.functions.Function3

internal object SecondaryThemedSurfaceModifier : Function3<Modifier, Composer, Int, Modifier> {
    override operator fun invoke(composed: Modifier, composer: Composer, _this: Int): Modifier {
        // The start and end group calls must stay paired around every composition read; the fixed
        // key identifies this group between recompositions.
        composer.startReplaceableGroup(-1764407723)
        val reg = composer.consume(r_2.a_5).c()
        val result = f_2.x(composed, n_2.f(reg, false, true, false, false, 0.0f, 0.0f, 0.0f, 0.0f, composer, 384, 506))
        composer.endReplaceableGroup()
        return result
    }
}
