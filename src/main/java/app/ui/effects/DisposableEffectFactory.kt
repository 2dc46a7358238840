package app.ui.effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * Effect body that wraps the captured builder in a [DisposableEffectBuilderResult].
 */
class DisposableEffectFactory(private val builder: DisposableEffectBuilder) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * The scope argument is unused, so each run of the effect yields a new result wrapping the
     * same builder.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return DisposableEffectBuilderResult(builder)
    }
}
