/*
 * Launches ShopCheckoutActivity with the params under the "SHOP_CHECKOUT_PARAMS" extra and turns
 * the activity's result into a ShopCheckoutResult.
 */
package app.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.alrovex.client.commerce.ui.checkout.ShopCheckoutActivity

class ShopCheckoutContract : ActivityResultContract<ShopCheckoutParams, ShopCheckoutResult>() {

    override fun createIntent(context: Context, input: ShopCheckoutParams): Intent =
        Intent(context, ShopCheckoutActivity::class.java).apply {
            putExtra("SHOP_CHECKOUT_PARAMS", input)
        }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ShopCheckoutResult {
        // RESULT_OK needs a ShopCheckoutResult in the "SUCCESS_PARAMETER" extra or it throws;
        // RESULT_CANCELED maps to Canceled; any other code throws IllegalArgumentException.
        return when (resultCode) {
            Activity.RESULT_OK -> intent?.getParcelableExtra<ShopCheckoutResult>("SUCCESS_PARAMETER")
                ?: throw IllegalArgumentException("Required value was null.")
            Activity.RESULT_CANCELED -> ShopCheckoutResult.Canceled
            else -> throw IllegalArgumentException("Unsupported result")
        }
    }
}
