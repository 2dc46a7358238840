/*
 * Estimates how far the local clock is ahead of a server clock. It fetches the server time as a
 * number of seconds in text, three times in a row, and reports the smallest of the three offsets.
 * A failed fetch is reported with a retry delay, but nothing is retried here. The caller decides
 * whether to retry, for example through scheduleFetch, which resumes the current round because the
 * samples already collected are kept.
 */
package tv.garleren.livery.network;

import android.content.Context;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.garleren.livery.LiveryLog;
import tv.garleren.livery.LiverySDK;

public class ServerTimeDownloader {
    public interface TimeOffsetCallback {
        void onOffset(long offset);
    }

    public interface TimeFailureCallback {
        void onFailure(Exception error, int retryDelay);
    }

    private final RequestQueue requestQueue;
    private final String url;
    private final TimeOffsetCallback offsetCallback;
    private final TimeFailureCallback failureCallback;
    /**
     * Samples of the current round. Cleared after three are reported or by cancelRequests, but
     * kept on failure.
     */
    private final List<Long> offsets = new ArrayList<>();
    private final Handler handler;
    /**
     * Consecutive failures, reset by any response that parses as a number.
     */
    private int failureCount = 0;

    public ServerTimeDownloader(Context context,
                                Handler handler,
                                RequestQueue requestQueue,
                                String url,
                                TimeOffsetCallback offsetCallback,
                                TimeFailureCallback failureCallback) {
        this.handler = handler;
        this.requestQueue = requestQueue;
        this.url = url;
        this.offsetCallback = offsetCallback;
        this.failureCallback = failureCallback;
    }

    private void fetchTime() {
        LiveryLog.d("ServerTimeDownloader", "Fetching time via HTTP [" + this.url + "]. offsets count [" + offsets.size() + "]");
        // The URL goes through LiverySDK.serviceUrl on every fetch. The tag set in TimeRequest
        // lets cancelRequests find it.
        this.requestQueue.add(this.new TimeRequest(LiverySDK.serviceUrl(this.url)));
    }

    public class TimeRequest extends StringRequest {
        public TimeRequest(String url) {
            super(0, url, new TimeResponseListener(), new TimeErrorListener());
            setTag("HTTP_SERVER_TIME_REQUEST_TAG");
        }
    }

    public class TimeResponseListener implements Response.Listener<String> {
        private TimeResponseListener() {
        }

        @Override
        public void onResponse(String response) {
            double value;
            try {
                // The body must parse as a double number of seconds, for example "12.5" is 12500
                // ms. Anything else counts as a failure.
                value = Double.parseDouble(response);
            } catch (Exception exception) {
                failureCount += 1;
                failureCallback.onFailure(exception, computeRetryDelay());
                return;
            }
            failureCount = 0;

            // Offset is local time minus server time in ms. For example, local 12750 and a
            // response "12.5" give 250, so a positive value means the local clock is ahead.
            long offset = System.currentTimeMillis() - ((long) (value * (double) 1000));
            offsets.add(offset);
            LiveryLog.d("ServerTimeDownloader", "Fetching time via HTTP. offset: " + offset + " [" + offsets.size() + "]");

            // With three samples, the average is only logged, and the minimum is what gets
            // reported. For example, offsets 250, 180 and 320 give avgOffset 250 and report 180.
            if (offsets.size() >= 3) {
                long sum = 0;
                for (long v : offsets) {
                    sum += v;
                }
                long avgOffset = sum / offsets.size();
                Collections.sort(offsets);
                long minOffset = offsets.get(0);
                LiveryLog.d("ServerTimeDownloader", "Fetched time via HTTP. offset: " + minOffset + " avgOffset: " + avgOffset);
                offsets.clear();
                offsetCallback.onOffset(minOffset);
            } else {
                // With fewer than three samples, the next request is sent at once, with no delay.
                fetchTime();
            }
        }
    }

    public class TimeErrorListener implements Response.ErrorListener {
        private TimeErrorListener() {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Only reports the failure. A retry happens only if the caller asks for one.
            failureCount += 1;
            failureCallback.onFailure(error, computeRetryDelay());
        }
    }

    // Retry delay grows 100 ms per consecutive failure, clamped to 100..500 ms.
    private int computeRetryDelay() {
        // For example, 1 failure gives 100, 3 give 300, and 7 or more give 500.
        return Math.min(Math.max(100, failureCount * 100), 500);
    }

    public void cancelRequests() {
        // Drops partial samples, so the next startSync begins a new round of three. failureCount
        // is left unchanged.
        offsets.clear();
        requestQueue.cancelAll("HTTP_SERVER_TIME_REQUEST_TAG");
    }

    public void startSync() {
        fetchTime();
    }

    public void scheduleFetch(int retryDelay) {
        // Runs on the given handler's thread. A fetch posted here is not removed by
        // cancelRequests.
        handler.postDelayed(this::fetchTime, retryDelay);
    }
}
