package tv.garleren.livery;

import java.util.Map;

/**
 * Hands one analytics event to {@link LiveryAnalyticsHelper} when run, so it can be posted to the
 * player handler's thread.
 */
final class SourceReportTask implements Runnable {
    private final LiveryAnalyticsHelper helper;
    private final String eventName;
    private final Map<String, String> properties;
    private final Map<String, Double> metrics;

    SourceReportTask(LiveryAnalyticsHelper helper, String eventName, Map<String, String> properties, Map<String, Double> metrics) {
        this.helper = helper;
        this.eventName = eventName;
        this.properties = properties;
        this.metrics = metrics;
    }

    @Override
    public void run() {
        LiveryAnalyticsHelper.dispatchEventOn(helper, eventName, properties, metrics);
    }
}
