/*
 * Navigation target that is either a Uri or a string destination name.
 */
package app.ui

import android.net.Uri

sealed class Destination {

    data class Url(val url: Uri) : Destination()

    data class AppDestination(val destination: String) : Destination()
}
