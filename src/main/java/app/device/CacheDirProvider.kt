/*
 * Reads the context's cache directory once at construction and returns that same File on every
 * call.
 */
package app.device

import android.content.Context
import java.io.File

class CacheDirProvider(context: Context) : app.datasource.CacheDirProvider {
    private val cacheDir = context.cacheDir
    override fun getCacheDir(): File {
        return cacheDir
    }

}
