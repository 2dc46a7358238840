package app.loadmode

/**
 * clearAll suspends, so callers must invoke it from a coroutine.
 */
interface SuspendLoader {
    suspend fun clearAll()
}
