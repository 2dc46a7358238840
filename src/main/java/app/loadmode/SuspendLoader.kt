package app.loadmode

/**
 * load suspends, so callers must invoke it from a coroutine.
 */
interface SuspendLoader {
    suspend fun load()
}
