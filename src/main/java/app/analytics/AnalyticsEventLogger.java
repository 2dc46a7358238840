package app.analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {

    /**
     * Logs one analytics event by name, together with its parameter bundle.
     */
    void logEvent(String name, Bundle params);

}
