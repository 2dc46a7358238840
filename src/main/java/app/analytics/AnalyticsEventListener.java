/*
 * Declares the callback that receives an analytics event name and its parameters.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsEventListener {

    void onEvent(String name, Bundle params);

}
