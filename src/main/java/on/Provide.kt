package on

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

/**
 * The entry point c of the application component that the application of context holds.
 */
fun <T : Any> provide(context: Context, c: Class<T>): T =
    EntryPoints.get(Contexts.getApplication(context), c)
