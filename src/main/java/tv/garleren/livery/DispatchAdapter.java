package tv.garleren.livery;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

import io.sentry.SentryEvent;
import io.sentry.SentryOptions;
import tv.garleren.livery.interactivebridge.InteractiveBridgeCallsHandler;
import tv.garleren.livery.widget.ClickableView;

/**
 * Each method casts target to one type, so it only works on an instance built with the matching
 * constructor; any other pairing throws ClassCastException.
 */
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

    public DispatchAdapter(ClickableView view) {
        this.target = view;
    }

    @Override
    public final SentryEvent execute(SentryEvent sentryEvent, Object obj) {
        // Valid only for an instance built from a String.
        return LiveryErrorReporter.beforeSend((String) this.target, sentryEvent, obj);
    }

    @Override
    public final void sendTo(Object obj) {
        // Valid only for an instance built from a Snapshot; obj must be a
        // BandwidthMeter.EventListener.
        LiveryBandwidthMeter.dispatchBandwidthSample((BandwidthSampler.Snapshot) this.target, (BandwidthMeter.EventListener) obj);
    }

    @Override
    public final void onPageReady() {
        ((ClickableView) this.target).performClick();
    }

    @Override
    public final void evaluate(String str) {
        InteractiveWebLayer.injectScript2((InteractiveWebLayer) this.target, str);
    }
}
