/*
 * Logs a failure raised while observing the shop header menu.
 */
package app.shop

import timber.log.Timber

private suspend fun logHeaderMenuError(error: Throwable) {
    Timber.e(error, "Error occurred during observing shop header menu")
}
