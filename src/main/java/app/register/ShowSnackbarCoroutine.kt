/*
 * Forwards to j on the given q3_2; nothing else happens here.
 */
package app.register

import app.compose.q3_2

suspend fun showSnackbar(
    snackbarHostState: q3_2
) {
    snackbarHostState.j()
}
