package app.usecase

import app.loadmode.SuspendLoader

class ClearCachedDataUseCase(
    private val clearable: Set<@JvmSuppressWildcards SuspendLoader>
) {
    suspend operator fun invoke() {
        // Clears each cache in turn; a throwing loader skips the rest.
        clearable.forEach {
            it.clearAll()
        }
    }
}
