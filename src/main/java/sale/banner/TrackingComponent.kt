package sale.banner

import com.alrovex.tracking.tagmanager.StoreIdVariableProvider

/**
 * The entry point through which StoreIdVariableProvider, which Tag Manager creates, fills its
 * injected fields; the application component implements it.
 */
interface TrackingComponent {
    fun inject(provider: StoreIdVariableProvider)
}
