/*
 * Supplies the directory to use for cache files, as a java.io.File.
 */
package app.datasource

import java.io.File

interface CacheDirProvider {

    fun getCacheDir(): File
}
