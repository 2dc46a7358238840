/*
 * Routes a clicked link: a Url destination goes to the view model's deep-link handler, and any
 * other destination is only logged as a warning.
 */
package app.register

import app.ui.Destination
import timber.log.Timber

 suspend fun linkClicked(
    linkEvent: Destination,
    viewModel: RegistrationViewModel
) {
    when (linkEvent) {
        is Destination.Url -> {
            viewModel.handleDeepLink(linkEvent.url)
        }

        else -> {
            Timber.w("Invalid link: $linkEvent")
        }
    }
}
