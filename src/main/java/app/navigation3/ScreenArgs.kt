package app.navigation3

import androidx.lifecycle.SavedStateHandle

/**
 * Marker interface for screen argument classes.
 *
 * Implementing classes expose a static `fromStateHandle(SavedStateHandle)` method,
 * which [ScreenArgsLazy] looks up reflectively.
 */
interface ScreenArgs {

    /**
     * Args classes implement this so that readLong can be used as an extension inside them.
     */
    interface ArgReaders {
        // null when savedStateHandle holds no Long under key, or holds Long.MIN_VALUE
        fun SavedStateHandle.readLong(key: String): Long? =
            (this.get<Any>(key) as? Long)?.takeIf { it != Long.MIN_VALUE }
    }
}
