/*
 * Turns an activity's finish call into a no-argument function that can be passed as a close
 * callback.
 */
package com.alrovex.client.base.ui.web

class WebPageFinishAction(
    private val activity: WebPageActivity
) : () -> Unit {
    override fun invoke() = activity.finish()
}
