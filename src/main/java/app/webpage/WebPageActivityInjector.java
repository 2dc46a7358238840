package app.webpage;

import com.alrovex.client.base.ui.web.WebPageActivity;

/**
 * WebPageContextListener casts the activity's b() result to this type.
 */
public interface WebPageActivityInjector {
	// This is the injector generated for the field injection entry point.
	void injectWebPageActivity(WebPageActivity activity);
}
