package app.logtag

import dq.a_2

class LogTag(val tag: String) {
    /**
     * Builds a new value from the stored tag on every call.
     */
    fun createTag(): a_2.b_2 {
        return a_2.d(tag)
    }
}
