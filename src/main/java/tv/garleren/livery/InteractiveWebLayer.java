/*
 * Hosts a transparent WebView over the player that shows interactive web content and links it to
 * the player through a message bridge. setHtml and setUrl store a source and call refresh. refresh
 * prefers html over url, loads the source only when it differs from the last loaded one, and shows
 * or hides the layer. Each finished page load resets the bridge, injects a click script tagged
 * with a fresh random token and a message listener, then posts the bridge handshake. Page script
 * calls back through the object exposed as "livery": clicks reach PageReadyListener only when
 * their token matches the latest page, and messages go to the bridge.
 */
package tv.garleren.livery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.UUID;

import tv.garleren.livery.interactivebridge.InteractiveBridgeCallsHandler;
import tv.garleren.livery.interactivebridge.LiveryInteractiveBridge;

class InteractiveWebLayer {

    private final ViewGroup interactiveLayer;
    private final WebView webView;
    /**
     * The last source passed to loadUrl, compared case-insensitively in refresh so the same page
     * is not loaded again.
     */
    private String loadedUrl = null;
    private String url = null;
    private String html = null;
    /**
     * Token of the most recently finished page, or null after about:blank. Click reports from an
     * older page carry a different token and are dropped.
     */
    private String clickCallbackUUID = null;

    private final PageReadyListener callback;

    public interface PageReadyListener {
        void onPageReady();
    }

    private final InteractiveBridgeCallsHandler bridge;


    public InteractiveWebLayer(Context context, LiveryPlayerView playerDisplay, PageReadyListener callback) {

        this.callback = callback;

        interactiveLayer = playerDisplay.getInteractiveLayerView();
        interactiveLayer.setBackgroundColor(Color.TRANSPARENT);

        webView = createWebView(context);

        interactiveLayer.addView(webView);

        webView.setBackgroundColor(Color.TRANSPARENT);

        // Messages from the bridge to the page are sent as script through injectScript, which
        // posts them to the UI thread.
        bridge = new InteractiveBridgeCallsHandler(playerDisplay,(message)->{
            injectScript(message);
        });

    }

    public void setHtml(String html) {
        this.html = html;
        refresh();
    }

    public void setUrl(String url) {
        this.url = url;
        refresh();
    }

    private void refresh() {
        if (webView == null) {
            return;
        }
        String url = resolveUrl();
        // With no source the layer hides and the WebView loads about:blank, which onPageFinished
        // treats as empty and uses to clear the click token.
        if (TextUtils.isEmpty(url)) {
            setVisibility(View.GONE);
            webView.loadUrl("about:blank");
            return;
        }
        // Example: a url that differs from loadedUrl only in letter case counts as the same, so
        // there is no reload, the bridge keeps its state, and only visibility is refreshed.
        if (TextUtils.isEmpty(loadedUrl) || !loadedUrl.equalsIgnoreCase(url)) {
            bridge.reset();
            loadedUrl = url;
            webView.loadUrl(url);
        }
        setVisibility(View.VISIBLE);
    }

    public void sendCustomCommand(String to, String data, LiveryInteractiveBridge.CustomCommandResponseCallback responseCallback) {
        bridge.sendCustomCommand(to, data, responseCallback);
    }

    public void setCustomCommandListener(LiveryInteractiveBridge.CustomCommandListener listener) {
        bridge.setCustomCommandListener(listener);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        bridge.onConfigurationChanged(newConfig);
    }

    public void onStreamPhaseChanged(LiveryStreamPhase state) {
        bridge.onStreamPhaseChanged(state);
    }

    private String resolveUrl() {
        // The trimmed html value wins whenever it is non-empty and is then passed to loadUrl as
        // the address. Example: html of only spaces trims to empty, so url is used.
        String url = this.html != null ? this.html.trim() : null;
        if (TextUtils.isEmpty(url)) {
            url = this.url;
        }
        return url != null ? url.trim() : url;
    }

    /**
     * Callers asking for VISIBLE get GONE when no source is set, so the layer does not appear
     * empty; other values pass through unchanged.
     */
    public void setVisibility(int visibility) {
        String urlToPlay = resolveUrl();
        if (TextUtils.isEmpty(urlToPlay)) {
            if (visibility == View.VISIBLE) visibility = View.GONE;
        }
        webView.setVisibility(visibility);
        interactiveLayer.setVisibility(visibility);
    }

    void injectScript(String scriptBody) {
        // JavascriptInterface methods run off the UI thread, while WebView calls must run on it,
        // so evaluation is posted through the layer.
        interactiveLayer.post(() -> evaluateScript(scriptBody));
    }

    @SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
    private WebView createWebView(final Context context) {


        WebView result = new WebView(context.getApplicationContext());

        WebSettings settings = result.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(false);
        String cachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(cachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        result.getSettings().setMediaPlaybackRequiresUserGesture(false);
        settings.setDatabaseEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        result.setWebChromeClient(new WebChromeClient());
        result.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Exposes LiveryJsInterface to page script as window.livery; the scripts injected in
        // onPageFinished call its two methods.
        result.addJavascriptInterface(new LiveryJsInterface(), "livery");

        result.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bridge is reset on every finished load, including about:blank, so its state
                // does not carry from one page to the next.
                bridge.reset();
                if ("about:blank".equalsIgnoreCase(url)) {
                    clickCallbackUUID = null;
                    return;
                }

                // A new token per page load lets sendTouchEvent reject clicks reported by a page
                // that has since been replaced.
                clickCallbackUUID = UUID.randomUUID().toString();
                LiveryLog.v("LiveryInteractiveBridge", "loaded url [" + url + "] clickCallbackUUID: [" + clickCallbackUUID + "]");

                // Report clicks outside buttons, links and click handlers back to the player
                String script =
                        "document.addEventListener('click', function(event) {\n" +
                        "  if (event.target.closest(\"button, a, [onclick]\") == null) {\n" +
                        "    livery.sendTouchEvent(\"" + clickCallbackUUID + "\");\n" +
                        "  }\n" +
                        "}, false)";
                // Evaluated directly because onPageFinished already runs on the UI thread.
                result.evaluateJavascript(script, null);

                // The listener forwards same-origin messages posted to the parent window to
                // receiveMessage as JSON strings.
                injectScript("window.parent.addEventListener ('message', function(event) {" +
                        "   if (event.origin !== window.location.origin) return;" +
                        "   livery.receiveMessage(JSON.stringify(event.data));" +
                        "});");

                // The handshake is posted after the listener injection, so it is queued behind
                // that script on the UI thread.
                result.post(bridge::sendHandshake);

            }

        });
        return result;
    }

    void evaluateScript(String scriptBody) {
                webView.evaluateJavascript(scriptBody, (response) -> logResponse(scriptBody, response));
    }

    private static void logResponse(String src, String response) {
        // Empty results and the literal "null" that evaluateJavascript returns for scripts without
        // a value are not logged.
        if (!TextUtils.isEmpty(response) && !response.equals("null"))
        LiveryLog.d("LiveryInteractiveBridge", "response of " + src + ": " + response);
    }

    public class LiveryJsInterface {

        @JavascriptInterface
        public void sendTouchEvent(String callbackUUID) {

            // The listener is posted to the UI thread only when this call's token equals the token
            // of the current page.
            boolean isLastCallbackInjected = TextUtils.equals(clickCallbackUUID, callbackUUID);

            LiveryLog.v("LiveryInteractiveBridge", "sendTouchEvent isLastCallbackInjected: [" + isLastCallbackInjected + "] " +
                    "callbackUUID: [" + callbackUUID + "] clickCallbackUUID: [" + clickCallbackUUID + "]");

            if (callback == null || !isLastCallbackInjected) {
                return;
            }
            interactiveLayer.post(callback::onPageReady);
        }

        @JavascriptInterface
        public boolean receiveMessage(String jsonMessage) {
            // The bridge's boolean result is returned to the calling page script.
            return bridge.handleMessage(jsonMessage);
        }

    }

}
