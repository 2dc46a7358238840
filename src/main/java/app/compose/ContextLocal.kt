package app.compose

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The context whose resources follow the user's chosen locale. Screens provide it around their
 * content; reading it outside such a provider throws at composition time.
 */
object ContextLocal {
    val localizedContext = staticCompositionLocalOf<Context> {
        error("No localized context provided")
    }
}
