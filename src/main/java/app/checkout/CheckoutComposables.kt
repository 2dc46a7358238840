package app.checkout

import androidx.compose.runtime.Composable
import app.ui.showLoadingScreen

object CheckoutComposables {

    // Crossfade content: shows the loading screen while the checkout page is loading
    val checkoutContent: @Composable (Boolean) -> Unit = { isLoading ->
        if (isLoading) {
            showLoadingScreen()
        }
    }
}
