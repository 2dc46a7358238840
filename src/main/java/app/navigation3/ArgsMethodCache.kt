package app.navigation3

import androidx.collection.ArrayMap
import java.lang.reflect.Method
import kotlin.reflect.KClass

/**
 * Caches reflection Method references to avoid repeated lookups.
 */
internal object ArgsMethodCache {
    /**
     * One Method per args class, shared by all ScreenArgsLazy instances.
     */
    val methodsByType = ArrayMap<KClass<out ScreenArgs>, Method>()
}
