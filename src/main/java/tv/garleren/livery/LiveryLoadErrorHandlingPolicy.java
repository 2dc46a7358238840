/*
 * Tunes the player library's load-error retries. A load that has already run longer than a limit
 * derived from the manifest is not retried. HTTP errors are retried at once, and parse errors
 * after a delay that grows by one second per error up to five seconds. All other errors fall back
 * to the default policy. Blacklist duration is left unset, and the minimum retry count is 10 for
 * every data type.
 */
package tv.garleren.livery;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.lang.ref.WeakReference;

class LiveryLoadErrorHandlingPolicy extends DefaultLoadErrorHandlingPolicy {

    private static final LiveryLog.LogTag TAG = new LiveryLog.LogTag(LiveryLoadErrorHandlingPolicy.class.getSimpleName());
    /**
     * Held weakly so the policy does not keep the extractor alive; once it is collected, the
     * default limit is used.
     */
    private final WeakReference<ManifestInfoExtractor> manifestExtractorRef;

    public LiveryLoadErrorHandlingPolicy(ManifestInfoExtractor manifestInfoExtractor) {
        this.manifestExtractorRef = new WeakReference<>(manifestInfoExtractor);
    }

    private long getMaxErrorLoadDurationMs() {
        long TIME_TO_RELOAD_IF_MANIFEST_REFRESH_FAILS = 1000;//ms
        long DEFAULT_MAX_PLAYLIST_LOADING_FAIL_TIME_MS = 5000;//ms

        ManifestInfoExtractor manifestInfoExtractor = manifestExtractorRef.get();
        if(manifestInfoExtractor==null) {
            LiveryLog.warnTag(TAG, "manifestInfoExtractor is null");
            return DEFAULT_MAX_PLAYLIST_LOADING_FAIL_TIME_MS;
        }

        // Example: if getDuration(2) returns 2000 ms the limit is 3000 ms; with no extractor or a
        // null duration the limit is 5000 ms.
        Long segmentDuration = manifestInfoExtractor.getDuration(2);
        if (segmentDuration == null) {
            return DEFAULT_MAX_PLAYLIST_LOADING_FAIL_TIME_MS;
        }
        return segmentDuration + TIME_TO_RELOAD_IF_MANIFEST_REFRESH_FAILS;
    }

    @Override
    public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {

        int dataType = loadErrorInfo.mediaLoadData.dataType;
        long loadDurationMs = loadErrorInfo.loadEventInfo.loadDurationMs;
        IOException exception = loadErrorInfo.exception;
        int errorCount = loadErrorInfo.errorCount;

        long maxErrorLoadDurationMs = getMaxErrorLoadDurationMs();

        // Returning C.TIME_UNSET means no retry, so the player reports the load error instead of
        // retrying it.
        if (loadDurationMs > maxErrorLoadDurationMs) {
            LiveryLog.debugTag(TAG, "getRetryDelayMsFor loadDurationMs > maxErrorLoadDurationMs" +
                    " dataType [" + dataType + "]" +
                    " loadDurationMs [" + loadDurationMs + "]" +
                    " maxErrorLoadDurationMs [" + maxErrorLoadDurationMs + "]" +
                    " errorCount [" + errorCount + "]" +
                    " exception [" + exception.getMessage() + "]");
            return C.TIME_UNSET;
        }

        // InvalidResponseCodeException extends HttpDataSourceException, so both this branch for
        // codes 400 and up and the next check retry with zero delay; this branch only adds
        // logging.
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            HttpDataSource.InvalidResponseCodeException invalidResponseCodeException = (HttpDataSource.InvalidResponseCodeException) exception;
            int responseCode = invalidResponseCodeException.responseCode;
            if (responseCode >= 400) {

                LiveryLog.debugTag(TAG, "getRetryDelayMsFor for responseCode [" + responseCode + "] return 0." +
                        " dataType [" + dataType + "]" +
                        " loadDurationMs [" + loadDurationMs + "]" +
                        " errorCount [" + errorCount + "]" +
                        " exception [" + exception.getMessage() + "]"
                );

                return 0;
            }
        }

        if (exception instanceof HttpDataSource.HttpDataSourceException) {
            return 0;
        }

        if (exception instanceof ParserException) {
            long DELTA_RETRY_MS = 1000;
            long MAX_RETRY_MS = 5000;
            // errorCount includes the current error and starts at 1. The delays are 0, 1000, 2000,
            // 3000 and 4000 ms, then 5000 ms from the sixth error on.
            long retryInMs = Math.min((loadErrorInfo.errorCount - 1) * DELTA_RETRY_MS, MAX_RETRY_MS);
            LiveryLog.warnTag(TAG, "ParserException retry in [" + retryInMs + "] error: [" + exception.getLocalizedMessage() + "]");
            return retryInMs;
        }

        return super.getRetryDelayMsFor(loadErrorInfo);
    }

    @Override
    public long getBlacklistDurationMsFor(LoadErrorInfo loadErrorInfo) {
        return C.TIME_UNSET;
    }

    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        return 10;
    }




}
