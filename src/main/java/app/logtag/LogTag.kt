/*
 * Wraps a tag string; each createTag call returns the Timber tree from Timber.tag, which tags only
 * the next log call.
 */
package app.logtag

import timber.log.Timber

class LogTag(val tag: String) {
    fun createTag(): Timber.Tree {
        return Timber.tag(tag)
    }
}
