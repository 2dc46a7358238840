/*
 * Lazily builds screen arguments by reflectively calling the args class's static fromStateHandle
 * with the saved state handle. The looked-up Method is cached process-wide per args type, and the
 * built args are cached per instance, which is what isInitialized checks.
 */
package app.navigation3

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal class ScreenArgsLazy<Args : ScreenArgs>(
    private val argsType: KClass<Args>,
    private val savedStateHandle: SavedStateHandle,
) : Lazy<Args> {

    private var cachedArgs: Args? = null

    override val value: Args
        get() = cachedArgs ?: run {
            val fromStateHandleMethod = ArgsMethodCache.methodsByType.getOrPut(argsType) {
                argsType.java.getMethod("fromStateHandle", SavedStateHandle::class.java)
            }
            val args = fromStateHandleMethod.invoke(null, savedStateHandle) as Args
            args.also { cachedArgs = it }
        }

    override fun isInitialized(): Boolean = cachedArgs != null
}
