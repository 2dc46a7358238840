/*
 * BaseCheckoutActivity casts its Hilt component to this for injection.
 */
package app.checkout;

import com.alrovex.client.commerce.ui.checkout.ShopCheckoutActivity;

public interface ShopCheckoutActivityInjector {
	void injectShopCheckoutActivity(ShopCheckoutActivity activity);
}
