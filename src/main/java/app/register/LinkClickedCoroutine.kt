package app.register

import app.ui.Destination
import dq.a_2

 suspend fun linkClicked(
    linkEvent: Destination,
    viewModel: RegisterViewModel
) {
    // Only URL destinations are opened; any other destination is just logged.
    when (linkEvent) {
        is Destination.UrlDestination -> {
            viewModel.openLink(linkEvent.uri)
        }

        else -> {
            a_2.c.j("Invalid link: $linkEvent")
        }
    }
}
