/*
 * Requests focus on the given requester directly, at whatever moment this function is called.
 */
package app.productsearch.ui

import androidx.compose.ui.focus.FocusRequester

fun ActionBarEffect(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
