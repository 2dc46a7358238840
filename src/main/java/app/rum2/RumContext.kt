/*
 * Application and session ids default to the nil UUID string; the view and action fields default
 * to null.
 */
package app.rum2

import java.util.UUID

data class RumContext(
    val applicationId: String = NIL_UUID,
    val sessionId: String = NIL_UUID,
    val viewId: String? = null,
    val viewUrl: String? = null,
    val actionId: String? = null
) {
    companion object {
        private val NIL_UUID = UUID(0L, 0L).toString()
    }
}
