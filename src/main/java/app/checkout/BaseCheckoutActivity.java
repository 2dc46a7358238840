/*
 * Gives the shop checkout activity a lazily built Hilt activity component and injects the activity
 * from a context-available listener, once. View models come from a factory that
 * HiltViewModelFactories builds around the superclass factory.
 */
package app.checkout;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseComposeActivity;
import app.base.BaseViewModel;
import app.viewmodel.HiltViewModelFactories;

import com.alrovex.client.commerce.ui.checkout.ShopCheckoutActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of the shop checkout activity: holds the component and injects the activity once a
 * context is available.
 */
public abstract class BaseCheckoutActivity<VM extends BaseViewModel> extends BaseComposeActivity<VM> implements GeneratedComponentManager<Object> {

	/**
	 * Volatile so the unlocked first check in generatedComponent sees a fully built manager.
	 */
	public volatile ActivityComponentManager componentManager;

	public final Object componentLock = new Object();

	public boolean injected = false;

	public BaseCheckoutActivity(kotlin.reflect.KClass<VM> provider) {
		super(provider);
		addOnContextAvailableListener(context -> {
			// The flag makes injection run once, and the casts throw unless this is a
			// ShopCheckoutActivity whose component implements ShopCheckoutActivityInjector.
			if (!injected) {
				injected = true;
				((ShopCheckoutActivityInjector) generatedComponent()).injectShopCheckoutActivity((ShopCheckoutActivity) this);
			}
		});
	}

	@Override
	public final Object generatedComponent() {
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new ActivityComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return HiltViewModelFactories.createForActivity(this, super.getDefaultViewModelProviderFactory());
	}
}
