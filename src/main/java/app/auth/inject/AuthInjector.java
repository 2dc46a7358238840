/*
 * Single injection entry point that fills the dependencies of an AuthActivity.
 */
package app.auth.inject;

import com.alrovex.client.auth.ui.AuthActivity;

public interface AuthInjector {

    void inject(AuthActivity activity);
}
