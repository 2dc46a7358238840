/*
 * Opens a URI in a Custom Tab with fixed toolbar and navigation bar colours, declared for both the
 * system's dark scheme and its default scheme.
 */
package app.navigation3

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

class NavigateToUrlInCustomTab(private val uri: Uri): (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        // The dark and default schemes hold identical colours, so the tab looks the same whichever
        // scheme the browser picks.
        val darkColorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(Color.parseColor("#0E928C"))
            .setSecondaryToolbarColor(Color.parseColor("#0E928C"))
            .setNavigationBarColor(Color.parseColor("#1BB7B1"))
            .build()
        val defaultColorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(Color.parseColor("#0E928C"))
            .setSecondaryToolbarColor(Color.parseColor("#0E928C"))
            .setNavigationBarColor(Color.parseColor("#1BB7B1"))
            .build()

        // COLOR_SCHEME_SYSTEM lets the browser choose between the dark params and the default
        // params based on the device theme.
        val customTabsIntent = CustomTabsIntent.Builder()
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM)
            .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, darkColorSchemeParams)
            .setDefaultColorSchemeParams(defaultColorSchemeParams)
            .build()

        customTabsIntent.launchUrl(activity, uri)
    }

}
