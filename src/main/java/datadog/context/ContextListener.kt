/*
 * Callback contract for permissions, RUM events, Datadog context changes and reset.
 */
package datadog.context

import app.actionmode.ActionModeEvent
import app.permission.PermissionListener

interface ContextListener : PermissionListener {
    fun clear()
    fun onRumEvent(event: ActionModeEvent)
    fun onDatadogContextChanged(context: DatadogContext)
}
