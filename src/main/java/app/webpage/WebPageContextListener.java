package app.webpage;

import android.content.Context;

import com.alrovex.client.base.ui.web.WebPageActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * A listener that injects the given activity.
 */
public class WebPageContextListener implements OnContextAvailableListener {

	public final HiltWebPageActivity activity;

	public WebPageContextListener(HiltWebPageActivity activity) {
		this.activity = activity;
	}

	/**
	 * The context argument is unused. The flag is set first, so injection runs at most once. The
	 * cast needs a WebPageActivity instance.
	 */
	@Override
	public void onContextAvailable(Context context) {
		// Inject the activity if it hasn't been injected before.
		if (!activity.injected) {
			activity.injected = true;
			((WebPageActivityInjector) activity.generatedComponent()).injectWebPageActivity((WebPageActivity) activity);
		}
	}
}
