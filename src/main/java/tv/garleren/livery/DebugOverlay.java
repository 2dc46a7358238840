/*
 * Shows a debug panel with bandwidth, quality, latency, buffer and rate over the player view. It
 * also receives bandwidth sample events. The panel is built on the first updateView call and added
 * to the player view. hide removes it and clears layout. Each update method does nothing while
 * layout is null or visible is false, so calls made before creation or after hiding are ignored.
 */
package tv.garleren.livery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.upstream.DataSpec;

import androidx.core.content.ContextCompat;

/**
 * Holds references to the panel's text views so individual rows can be refreshed without
 * rebuilding the panel.
 */
@SuppressLint("SetTextI18n")
class DebugOverlay implements LiveryBandwidthMeter.SampleListener {
    /**
     * Read by every update method; updateView must run after a change so the panel's visibility
     * follows it.
     */
    public boolean visible = false;

    /**
     * Null until createViews runs and again after hide; isHidden relies on this to block updates.
     */
    public LinearLayout layout = null;
    public TextView highestBandwidthView = null;
    public TextView bandwidthView = null;
    public TextView qualityView = null;
    public TextView latencyView = null;
    public TextView targetLatencyView = null;
    public TextView serverOffsetView = null;
    public TextView spareView = null;
    public TextView bufferView = null;
    public TextView rateView = null;

    public DebugOverlay() {}

    public void updateTargetLatency(int target) {
        // Skips the update when the view was never created, when the panel is detached, or when it
        // is not visible.
        if (isViewHidden(targetLatencyView)) return;

        targetLatencyView.setText("Target Latency: " + target + "ms");
    }

    public void updateQuality(LiveryQuality quality) {
        if (isViewHidden(qualityView)) return;

        // A null quality or label leaves the previous text in place.
        if (quality != null && quality.label != null) {
            qualityView.setText("Active Quality: " + quality.label);
        }
    }

    public void updateRate(float rate) {
        if (isViewHidden(rateView)) return;

        rateView.setText("Rate: " + rate);
    }

    public void updateHighestBandwidth(float bandwidth) {
        if (isViewHidden(highestBandwidthView)) return;

        // The value is divided by 8000, so bits per second become kilobytes per second, e.g.
        // 800000 shows as 100.0kB/s.
        highestBandwidthView.setText("Highest Bandwidth: "+ (bandwidth / 8000f) + "kB/s");
    }

    public void updateServerOffset() {
        if (isViewHidden(serverOffsetView)) return;

        // Read from the SDK singleton on each call rather than passed in.
        long offset = LiverySDK.getInstance().getServerTimeOffset();

        serverOffsetView.setText("Server Offset: " + offset + "ms");
    }

    public void updateView(Context context, LiveryPlayerView playerView) {
        if (layout == null) {
            // Lazy creation means the first call also attaches the panel to the given player view.
            createViews(context, playerView);
        }

        if (visible) {
            if (playerView.getActiveQuality() != null) {
                qualityView.setText("Active Quality: " + playerView.getActiveQuality().label);
            } else if (playerView.audioOnlyMode) {
                // qualityView always exists at this point and visible is true in this branch, so
                // both checks pass.
                if (qualityView != null && visible) {
                    qualityView.setText("Active Quality: Audio Only");
                }
            } else {
                qualityView.setText("Active Quality: N/A");
            }

            // Quality text is refreshed only while visible; hiding changes visibility but keeps
            // the views attached.
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * A null view or a hidden panel both count as hidden.
     */
    private boolean isViewHidden(View view) {
        return view == null || isHidden();
    }

    private boolean isHidden() {
        return layout == null || !visible;
    }

    /**
     * Builds the panel and its nine rows and attaches it to the top-left corner of the player
     * view; padding is in pixels.
     */
    private void createViews(Context context, LiveryPlayerView playerView) {
        int padding = 16;

        layout = new LinearLayout(context);
        layout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_debugview));
        layout.setOrientation(LinearLayout.VERTICAL);
        // addView must come first, because the layout params read on the next line exist only once
        // the view has a parent; the cast needs the player view to give FrameLayout params.
        playerView.addView(layout);
        layout.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.gravity = Gravity.START|Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        highestBandwidthView = new TextView(context);
        qualityView = new TextView(context);
        latencyView = new TextView(context);
        targetLatencyView = new TextView(context);
        serverOffsetView = new TextView(context);
        spareView = new TextView(context);
        bufferView = new TextView(context);
        rateView = new TextView(context);
        bandwidthView = new TextView(context);

        highestBandwidthView.setTextColor(Color.WHITE);
        qualityView.setTextColor(Color.WHITE);
        latencyView.setTextColor(Color.WHITE);
        targetLatencyView.setTextColor(Color.WHITE);
        serverOffsetView.setTextColor(Color.WHITE);
        spareView.setTextColor(Color.WHITE);
        bufferView.setTextColor(Color.WHITE);
        rateView.setTextColor(Color.WHITE);
        bandwidthView.setTextColor(Color.WHITE);

        // Insertion order sets the on-screen row order, which differs from the creation order
        // above.
        layout.addView(highestBandwidthView);
        layout.addView(bandwidthView);
        layout.addView(qualityView);
        layout.addView(serverOffsetView);
        layout.addView(targetLatencyView);
        layout.addView(latencyView);
        layout.addView(spareView);
        layout.addView(bufferView);
        layout.addView(rateView);

        bandwidthView.setText("Current Bandwidth: N/A");
        highestBandwidthView.setText("Highest Bandwidth: N/A");

        if (playerView.getActiveQuality() != null) {
            qualityView.setText("Active Quality: " + playerView.getActiveQuality().label);
        } else if (playerView.audioOnlyMode) {
            // When createViews runs while the panel is not visible, this check fails and the
            // quality row stays empty until updateView refreshes it.
            if (qualityView != null && visible) {
                qualityView.setText("Active Quality: Audio Only");
            }
        }

        latencyView.setText("Latency: ");

        if (spareView != null) {
            // The spare row is kept in the layout but never shown.
            spareView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes both values in milliseconds; the buffer row turns red when the buffer is larger, e.g.
     * buffer 3000 with latency 2500.
     */
    public void updateLatency(long buffer, long latency) {
        if (isHidden()) return;

        if (latencyView != null) {
            latencyView.setText("Latency: "+latency+"ms");
        }

        if (bufferView != null) {
            bufferView.setText("Buffer: "+buffer+"ms");
            int color = Color.WHITE;

            if (buffer > latency) {
                // red when the buffer exceeds the latency
                color = Color.RED;
            }

            bufferView.setTextColor(color);
        }
    }

    /**
     * Detaches and drops the panel without touching visible, so a later updateView builds a fresh
     * one if visible is still true.
     */
    public void hide() {
        if (layout == null) return;

        layout.setVisibility(View.GONE);
        layout.removeAllViews();

        ViewParent parent = layout.getParent();

        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(layout);
        }

        // The row fields still point at the removed views, but isHidden now returns true, so
        // updates to them are skipped.
        layout = null;
    }

    @Override
    public void onSampleStart(DataSpec dataSpec, int dataType, BandwidthSampler.Snapshot currentBandwidth) {
        if (isViewHidden(bandwidthView)) return;

        // Samples of any data type other than 2 are ignored.
        if (dataType != 2) return;

        // The cast truncates the bitrate to a whole number.
        int currentBitrate = (int) currentBandwidth.bitrate;
        bandwidthView.setText("Current Bandwidth: " + currentBitrate + " bps " + dataType);
    }

    @Override
    public void onSampleEnd(DataSpec dataSpec, int dataType, BandwidthSampler.Snapshot currentBandwidth) {
        // Only sample starts are shown.
    }
}
