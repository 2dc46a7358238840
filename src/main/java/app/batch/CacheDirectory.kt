/*
 * Gives a cache file for an integer index or a set of string keys, plus a reset.
 */
package app.batch

import java.io.File

interface CacheDirectory {
    fun reset()
    fun fileForIndex(index: Int): File
    fun fileForKeys(keys: Set<String>): File
}
