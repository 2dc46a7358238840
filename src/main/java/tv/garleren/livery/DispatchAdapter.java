/*
 * One adapter satisfies four callback interfaces by forwarding to a single stored target. It can
 * act as a Sentry before-send hook holding a String, a bandwidth event carrying a sampler
 * snapshot, a page-ready listener that clicks a PlayerLayout, or a script evaluator that injects
 * into a web layer. Only the method that matches the constructor used works; the others throw
 * ClassCastException on the cast.
 */
package tv.garleren.livery;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

import io.sentry.SentryEvent;
import io.sentry.SentryOptions;
import tv.garleren.livery.interactivebridge.InteractiveBridgeCallsHandler;
import tv.garleren.livery.network.PlayerLayout;

public final class DispatchAdapter implements SentryOptions.BeforeSendCallback, LiveryBandwidthMeter.EventDispatcher.Event, InteractiveWebLayer.PageReadyListener, InteractiveBridgeCallsHandler.ScriptEvaluator {
    public final Object target;

    public DispatchAdapter(String value) {
        this.target = value;
    }

    public DispatchAdapter(InteractiveWebLayer webLayer) {
        this.target = webLayer;
    }

    public DispatchAdapter(BandwidthSampler.Snapshot snapshot) {
        this.target = snapshot;
    }

    public DispatchAdapter(PlayerLayout view) {
        this.target = view;
    }

    @Override
    public final SentryEvent execute(SentryEvent sentryEvent, Object obj) {
        return LiveryErrorReporter.beforeSend((String) this.target, sentryEvent, obj);
    }

    @Override
    public final void sendTo(Object obj) {
        // Delivers the snapshot captured at construction to the listener, cast to ExoPlayer's
        // BandwidthMeter.EventListener.
        LiveryBandwidthMeter.notifyBandwidthSample((BandwidthSampler.Snapshot) this.target, (BandwidthMeter.EventListener) obj);
    }

    @Override
    public final void onPageReady() {
        ((PlayerLayout) this.target).performClick();
    }

    @Override
    public final void evaluate(String str) {
        ((InteractiveWebLayer) this.target).injectScript(str);
    }
}
