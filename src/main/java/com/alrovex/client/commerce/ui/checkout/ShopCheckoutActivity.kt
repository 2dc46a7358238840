/*
 * Hosts a checkout screen. The view model's locale and URL flows are collected as Compose state,
 * and the content gets a context localized to that locale. CheckoutScreen is drawn only once a URL
 * is present. A successful purchase returns RESULT_OK with the success value and closes the
 * activity, while the close button only finishes it. Cart id changes go to the view model.
 */
package com.alrovex.client.commerce.ui.checkout

import android.app.Activity
import android.content.Intent
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import app.checkout.BaseCheckoutActivity
import app.checkout.CheckoutScreen
import app.compose.ContextLocal
import app.device.ContextUtils

class ShopCheckoutActivity : BaseCheckoutActivity<ShopCheckoutViewModel>(ShopCheckoutViewModel::class) {

    /**
     * Must be assigned before drawContent runs, since reading it uninitialized throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contextUtils: ContextUtils

    @Composable
    override fun drawContent() {
        val locale = viewModel.localeFlow().collectAsState()
        val urlState = viewModel.urlState.collectAsState()
        val localContext = LocalContext.current
        CompositionLocalProvider(
            ContextLocal.localizedContext provides contextUtils.applyLocale(
                c = localContext,
                localeToSwitchTo = locale.value,
            ),
        ) {
            MaterialTheme {
                // While the URL is still null, nothing is drawn inside the theme.
                urlState.value?.let { url ->
                    CheckoutScreen(
                        onCloseClicked = { finish() },
                        url = url,
                        onSuccessfulPurchase = { success ->
                            Intent().also {
                                it.putExtra("SUCCESS_PARAMETER", success)
                            }.also {
                                setResult(Activity.RESULT_OK, it)
                            }.also {
                                finish()
                            }
                        },
                        onCartIdChanged = viewModel::shoppingCartIdChanged,
                    )
                }
            }
        }
    }
}
