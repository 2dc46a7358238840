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
import app.compose.LocalLocalizedContext
import app.device.ContextUtils

class ShopCheckoutActivity : BaseCheckoutActivity<ShopCheckoutViewModel>(ShopCheckoutViewModel::class) {

    /**
     * Must be assigned before Content() first runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contextUtils: ContextUtils

    @Composable
    override fun Content() {
        val locale = viewModel.observeLocale().collectAsState()
        val urlState = viewModel.urlState.collectAsState()
        val localContext = LocalContext.current
        // Reading locale.value here recomposes the provider, so the localized context is rebuilt
        // whenever the locale changes.
        CompositionLocalProvider(
            LocalLocalizedContext provides contextUtils.applyLocale(
                context = localContext,
                locale = locale.value,
            ),
        ) {
            MaterialTheme {
                // Nothing is shown until the view model supplies a URL.
                urlState.value?.let { url ->
                    CheckoutScreen(
                        finishActivity = { finish() },
                        paymentUrl = url,
                        onSuccess = { success ->
                            Intent().also {
                                // The caller must read the result under this same key.
                                it.putExtra("SUCCESS_PARAMETER", success)
                            }.also {
                                // The result is set before finish() so the caller receives
                                // RESULT_OK with the extra.
                                setResult(Activity.RESULT_OK, it)
                            }.also {
                                finish()
                            }
                        },
                        onShoppingCartIdChanged = viewModel::shoppingCartIdChanged,
                    )
                }
            }
        }
    }
}
