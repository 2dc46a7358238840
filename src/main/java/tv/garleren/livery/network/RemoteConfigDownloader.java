/*
 * Fetches a remote config over HTTP with Volley and parses the JSON body with Gson into a
 * LiveryRemoteConfig. The success callback gets the parsed config. The failure callback gets parse
 * errors wrapped as RemoteConfigError and network failures as the VolleyError. The inFlight flag
 * lets only one request run at a time. It is set when a request is queued and cleared on response,
 * on error, or by cancelRequests.
 */
package tv.garleren.livery.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.android.volley.RequestQueue;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import tv.garleren.livery.LiveryControlsOptions;
import tv.garleren.livery.LiveryLog;
import tv.garleren.livery.LiveryRemoteConfig;
import tv.garleren.livery.LiverySDK;
import tv.garleren.livery.LiveryStreamPhase;

public class RemoteConfigDownloader {
    public interface RemoteConfigCallback {
        void onSuccess(LiveryRemoteConfig config);
    }

    public interface RemoteConfigFailureCallback {
        void onFailure(Exception error);
    }

    private final RequestQueue requestQueue;
    private final RemoteConfigCallback successCallback;
    private final RemoteConfigFailureCallback errorCallback;
    private final Gson gson = new Gson();

    /**
     * True from the moment a request is queued until its response or error has been handled, or
     * until it is cancelled.
     */
    private boolean inFlight = false;

    public RemoteConfigDownloader(RequestQueue requestQueue,
                                  RemoteConfigCallback successCallback,
                                  RemoteConfigFailureCallback errorCallback) {
        this.requestQueue = requestQueue;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    public boolean isFetching() {
        return inFlight;
    }
    
    public void fetchRemoteConfig(String url) {
        // A call made while a request is outstanding is dropped, not queued. The caller must fetch
        // again after a callback if it wants a different URL.
        if (inFlight) {
            return;
        }
        LiveryLog.d("RemoteConfigDownloader", "Getting remote config.");
        inFlight = true;
        // An inner-class request, so its listeners can reach this downloader's callbacks and
        // inFlight flag.
        this.requestQueue.add(this.new RemoteConfigRequest(url));
    }

    /**
     * Cancels the request in flight, so that neither callback hears of it, and lets the next
     * fetchRemoteConfig call start a new one.
     */
    public void cancelRequests() {
        // Matches by type and not by instance, so every RemoteConfigRequest in this shared queue
        // is cancelled, including ones queued by other downloaders.
        requestQueue.cancelAll(request -> request instanceof RemoteConfigRequest);
        inFlight = false;
    }

    public class RemoteConfigRequest extends StringRequest {
        public RemoteConfigRequest(String url) {
            // Method 0 is Volley's GET. The listeners are inner classes bound to this downloader.
            super(0, url, new RemoteConfigResponseListener(), new RemoteConfigErrorListener());
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            LiveryLog.d("RemoteConfigDownloader", "response statusCode: " + response.statusCode);
            // Only logs the status code. Decoding the body into a string is left to StringRequest.
            return super.parseNetworkResponse(response);
        }
    }

    public class RemoteConfigResponseListener implements Response.Listener<String> {
        private RemoteConfigResponseListener() {
        }

        @Override
        public void onResponse(String response) {
            try {
                // A config reaches the success callback only if parsing did not throw. Empty or
                // malformed JSON goes to the failure callback instead.
                LiveryRemoteConfig remoteConfig = parseRemoteConfig(response);
                successCallback.onSuccess(remoteConfig);
            } catch (LiverySDK.RemoteConfigError e) {
                errorCallback.onFailure(e);
            }
            // Cleared only after the callback returns, so a fetchRemoteConfig call made from
            // inside either callback here is ignored.
            inFlight = false;
        }
    }

    public class RemoteConfigErrorListener implements Response.ErrorListener {
        private RemoteConfigErrorListener() {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Cleared before the callback, so onFailure can start a new fetch at once.
            inFlight = false;
            errorCallback.onFailure(error);
        }
    }

    private LiveryRemoteConfig parseRemoteConfig(String response) {
        LiveryLog.v("RemoteConfigDownloader", "Remote config response: " + response);
        LiveryRemoteConfig remoteConfig;
        try {
            remoteConfig = gson.fromJson(response, LiveryRemoteConfig.class);
            if (remoteConfig == null) {
                throw new JsonParseException("Empty remote config response.");
            }
        } catch (Exception e) {
            LiveryLog.e("RemoteConfigDownloader", "Invalid remote config response: " + response);
            throw new LiverySDK.RemoteConfigError("Error parsing remote config response.", e);
        }
        // Gson leaves missing JSON objects as null, so each nested section is null-checked and
        // logged as N/A instead of throwing.
        LiveryLog.v("RemoteConfigDownloader", "parseRemoteConfig:\n" +
                "\tfit: " + remoteConfig.fit + "\n" +
                "\tposter: " + remoteConfig.poster + "\n" +
                "\tinteractive.url: " + (remoteConfig.advanced != null && remoteConfig.advanced.interactive != null ? remoteConfig.advanced.interactive.url : "N/A") + "\n" +
                "\tminRecoveryDelay: " + (remoteConfig.advanced != null && remoteConfig.advanced.stall != null ? remoteConfig.advanced.stall.minRecovery : "N/A") + "\n" +
                "\tmaxRecoveryDelay: " + (remoteConfig.advanced != null && remoteConfig.advanced.stall != null ? remoteConfig.advanced.stall.maxRecovery : "N/A") + "\n" +
                "\tcontrols.mute: " + (remoteConfig.controls != null ? remoteConfig.controls.mute : "N/A") + "\n" +
                "\tcontrols.error: " + (remoteConfig.controls != null ? remoteConfig.controls.error : "N/A") + "\n" +
                "\tcontrols.fullscreen: " + (remoteConfig.controls != null ? remoteConfig.controls.fullscreen : "N/A") + "\n" +
                "\tcontrols.play: " + (remoteConfig.controls != null ? remoteConfig.controls.play : "N/A") + "\n" +
                "\tcontrols.scrubber: " + (remoteConfig.controls != null ? remoteConfig.controls.scrubber : "N/A") + "\n" +
                "\tcontrols.quality: " + (remoteConfig.controls != null ? remoteConfig.controls.quality : "N/A"));
        // A missing streamPhase is logged as NONE.
        LiveryLog.v("RemoteConfigDownloader", "streamPhase " + (remoteConfig.streamPhase != null ? remoteConfig.streamPhase.name() : "NONE") +
                " prePoster " + remoteConfig.prePoster + " poster " + remoteConfig.poster +
                " postPoster " + remoteConfig.postPoster);
        return remoteConfig;
    }
}
