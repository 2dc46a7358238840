/*
 * Embeds a DASH player in a frame layout and drives it from caller options, SDK remote config and
 * built-in resource defaults. createPlayer waits until the SDK reports it is initialized, then
 * startCreatePlayer installs the options, subscribes to remote config and calls initializePlayer.
 * initializePlayer builds the source list, track selector, load control, player, listeners and
 * timed tasks, then preparePlayer starts playback only in the live stream phase. Timed tasks
 * running on the player's handler poll latency, playback-rate sync, control visibility and
 * telemetry; releasePlayer tears them down with the player. The lifecycle callbacks release on
 * pause and rebuild on resume, and the playerInitializing flag stops a release from running while
 * an initialization is in progress.
 */
package tv.garleren.livery;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.util.Pair2;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.garleren.livery.interactivebridge.LiveryInteractiveBridge;
import tv.garleren.livery.network.AnalyticsManager;
import tv.garleren.livery.network.CollectionFilters;
import tv.garleren.livery.network.Coalesce;
import tv.garleren.livery.network.FullscreenController;
import tv.garleren.livery.network.PlayerController;
import tv.garleren.livery.network.PlayerLayout;

/**
 * A view that hosts a {@link SimpleExoPlayer} for Livery streams.
 */
public final class LiveryPlayerView extends FrameLayout implements LifecycleObserver {

  /**
   * Static, so every instance of this view shares one saved value. setMuted stores the current
   * volume here before zeroing it and restores it on unmute; unmuting before any mute therefore
   * yields half volume.
   */
  private static float savedVolume = .5f;  // for use on mute/unmute

  /**
   * Started in initializePlayer and stopped in releasePlayer, so it runs only while a player
   * exists.
   */
  public final PingLatencyMonitor sessionTracker;
  public final DebugOverlay debugHelper;
  public final LiveryAnalyticsHelper telemetry;

  // Fields used only for state.
  public boolean isStalled;
  /**
   * Cleared, together with lastError, when playback next reaches a playing state after an error.
   */
  public boolean recovering;
  public float playbackRate = 1F;
  public DashMediaSource mediaSource;
  /**
   * Exponent used by getRecoveryTimeout; each call to that method increments it, so successive
   * timeouts can grow.
   */
  public int recoveryBackoff = 0;
  /**
   * When true, setAudioOnlyEnabled disables the non-audio renderers and getActiveQuality reports a
   * synthetic audio-only entry instead of null.
   */
  public boolean audioOnlyMode = false;
  /**
   * Mirrored into playbackController.setAudioOnlyAllowed by setAutoSwitchToAudioOnlyMode.
   */
  public boolean autoSwitchToAudioOnly = false;
  /**
   * When true, the quality dialog gets an extra "Audio Only" item at index 1, which shifts track
   * items by two, and the quality control stays visible even with a single video track.
   */
  public boolean showAudioOnlyInQualities = false;
  /**
   * Fires every 10 s once initializePlayer has passed it the player's handler; it is cancelled and
   * released in releasePlayer.
   */
  private final PeriodicTask tenSecondTask;
  /**
   * Milliseconds, recomputed by getTargetLatency on each initializePlayer; it feeds the load
   * control, the DASH live presentation delay and the rate sync in synchronizePlayback.
   */
  public int targetLatency;
  /**
   * Set in startCreatePlayer; while it is true, buffering with playWhenReady is not treated as a
   * stall in onPlaybackStateChanged.
   */
  public boolean startupPending;

  /**
   * Created anew for each player at a 100 ms period on the player's handler, and cancelled and
   * nulled in both initializePlayer and releasePlayer.
   */
  private PeriodicTask progressPoller;
  public AudioOnlyViewController controlsVisibility;

  // Fields used for accessing or passing to state.
  public boolean qualityManuallySet = false;
  /**
   * Single listener; registerListener replaces any earlier one, and most callbacks are skipped
   * while it is null.
   */
  public LiveryPlayerListener playerListener;
  public SimpleExoPlayer player;
  public LiveryPlayerState playbackState;
  public Handler playerHandler;
  public LiveryPlayerOptions playerOptions;
  /**
   * minLatency through minBuffer hold the running extremes kept by updateRanges, where 0 means
   * "not yet set", so a sample that is really 0 gets replaced by the next sample.
   */
  public long minLatency;
  public long maxLatency;
  public long maxBuffer;
  public long minBuffer;
  /**
   * URL of the source at currentSourceIndex; reset to null at the start of each initializePlayer
   * and set again once a source is chosen.
   */
  public String currentSource;
  /**
   * Cleared, with the overlay hidden and onRecovered fired, when playback next reaches a playing
   * state.
   */
  public ExoPlaybackException lastError;
  /**
   * Reset to 0 by resetAndReconnect and startCreatePlayer.
   */
  public long reconnectCount;
  /**
   * Accumulated by droppedFramesListener across a player's lifetime and reset on reconnect and on
   * create.
   */
  public long droppedFrames;
  /**
   * Resolved IP of the current source host, filled asynchronously on the executor by
   * lookupHostAddress; initializePlayer nulls it so every init resolves again.
   */
  public String hostAddress;
  /**
   * When non-null it wins over remote config and resource defaults in getTargetLatency; it takes
   * effect at the next initializePlayer.
   */
  public Integer targetLatencyOverride;

  // Fields used for local purposes.
  private final Context context;
  private final String userAgent;
  private final InteractiveWebLayer interactiveBridge;
  private final PlayerLayout playerLayout;
  private final PlayerController controller;
  private final FullscreenController fullscreenHandler;
  private final LoadingViewController bufferingIndicator;
  private final LiveryBitrateAdapter playbackController;
  /**
   * Built in startCreatePlayer with the stall timeout and used by buildSourcePair as both the
   * chunk data source and the manifest data source, so it must exist before initializePlayer
   * builds the sources.
   */
  private LiveryHttpDataSourceFactory stallMonitor;
  private final LiveDataDownloader throughputTracker;
  /**
   * Rebuilt on each initializePlayer and nulled in releasePlayer; getQualities returns an empty
   * list while it is null.
   */
  private DefaultTrackSelector trackSelector;
  /**
   * Remembers the last track group array so the unsupported-format toasts fire once per distinct
   * array rather than on every track change.
   */
  private TrackGroupArray lastTrackGroups;
  private final LiveryErrorOverlay errorHandler;
  private final AnalyticsDataTransferListener metricsCollector;
  private final DroppedFramesListener droppedFramesListener;
  private final InfoDialogController lifecycleHelper;
  /**
   * Set while buffering so that updatePlaybackRate re-sends the state and rate callbacks even when
   * the computed rate has not changed.
   */
  private boolean ratePending;
  private final LiveryBandwidthMeter bandwidthMeter;
  private final ManifestInfoExtractor eventHandler;
  private LiveryRemoteConfig remoteConfig;
  /**
   * Ensures playStartTime is recorded only on the first playing state after a start, pause or end.
   */
  private boolean hasStartedPlaying;
  private final ExecutorService executor;
  /**
   * Starts empty, so the first non-empty network type seen by checkConnectionChange is reported.
   */
  private String lastConnectionType;
  /**
   * 100 ms period; like the other three lifecycle tasks it only runs after initializePlayer has
   * restarted it with the player's handler.
   */
  private final PeriodicTask tenthSecondTask;

  // Periodic tasks bound to the player lifecycle.
  private final PeriodicTask oneSecondTask;
  private final PeriodicTask halfSecondTask;

  /**
   * (URL, media source) pairs rebuilt on each initializePlayer from option or remote sources;
   * currentSourceIndex picks the one that plays.
   */
  private final List<Pair2<String, DashMediaSource>> sourceList;
  public long elapsedTime;
  public long playStartTime;
  public long startTime;
  public long stallStartTime;
  public long stallTotal;
  public LiverySDK sdk;
  /**
   * True from create or init until the first playing state; while it is true
   * updateControlsVisibility hides the controls and the interactive layer and may show buffering.
   */
  private boolean playerActive;
  /**
   * The receiver acts only when a connection is present; it then unregisters itself and calls
   * preparePlayer if options exist. releasePlayer also unregisters it and ignores the exception
   * thrown when it is not registered.
   */
  public final IntentFilter connectivityFilter;
  public final BroadcastReceiver connectivityReceiver;
  /**
   * Clamped back to 0 in initializePlayer when it exceeds the list, and advanced cyclically by
   * advanceSourceIndex.
   */
  private int currentSourceIndex;
  /**
   * True only during initializePlayer; releasePlayer refuses to run and onResume reports an
   * exception while it is set.
   */
  private final AtomicBoolean playerInitializing;
  /**
   * Guarded by its own monitor: setConnectionSpeed writes under it and getProgressMetrics copies
   * under it.
   */
  private final HashMap<String, Double> progressMetrics;
  /**
   * Holds the arguments of the latest createPlayer call until the SDK reports it is initialized.
   */
  private final PendingCreateState pendingCreate;
  private final RemoteConfigListener remoteConfigListener;

  public LiveryPlayerView(Context context) {
    this(context, null);
  }

  public LiveryPlayerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Builds the helpers but no player. The order matters: the layout comes first because the
   * controller is taken from it, telemetry must exist before metricsCollector, and the bandwidth
   * meter and throughput tracker must exist before playbackController.
   */
  public LiveryPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Update local fields.
    this.executor = Executors.newCachedThreadPool();
    this.sdk = null;
    this.currentSourceIndex = 0;
    this.playbackRate = 1.0f;
    this.hasStartedPlaying = false;
    this.playerInitializing = new AtomicBoolean(false);

    // Set instances...
    this.progressMetrics = new HashMap<>();
    this.pendingCreate = new PendingCreateState();
    this.remoteConfigListener = new RemoteConfigListener();
    this.sourceList = new ArrayList<>();
    this.sessionTracker = new PingLatencyMonitor();

    // Elapsed time
    this.playStartTime = 0;
    this.elapsedTime = 0;
    // The receiver below rechecks the same action string, so any broadcast it gets through another
    // filter is ignored.
    this.connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    this.connectivityReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored entirely.
        if (intent.getAction() != null) {
          if (!intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
            return;
          }

          if (LiveryUtil.hasNetworkConnection(context)) {
            // Unregistering before preparing means later connectivity broadcasts do not prepare
            // the player again.
            context.unregisterReceiver(LiveryPlayerView.this.connectivityReceiver);
            if (LiveryPlayerView.this.playerOptions != null) {
              LiveryLog.i("LiveryPlayerView", "ConnectionChange: Recovering");
              LiveryPlayerView.this.preparePlayer();
            }
          }
        }
      }
    };
    this.remoteConfig = null;

    // Init periodic callbacks.
    this.tenthSecondTask = new PeriodicTask(100, new PlayerViewAction(this, 0));
    // Four repeating tasks with periods of 100 ms, 10 s, 1 s and 500 ms; the integer passed to
    // PlayerViewAction selects which work each one runs. None of them runs until initializePlayer
    // restarts them with the player's handler.
    this.tenSecondTask = new PeriodicTask(10000, new PlayerViewAction(this, 1));
    this.lastConnectionType = "";
    this.oneSecondTask = new PeriodicTask(1000, new PlayerViewAction(this, 2));
    this.halfSecondTask = new PeriodicTask(500, new PlayerViewAction(this, 3));
    // Adds each reported batch to droppedFrames; the listener is attached to each new player
    // through LiveryEventLogger.
    this.droppedFramesListener = new DroppedFramesListener() {
      @Override
      public void onDroppedFrames(AnalyticsListener.EventTime eventTime, int count, long durationMs) {
        LiveryPlayerView.this.droppedFrames += count;
      }
    };

    // Init helpers
    this.context = context;
    // The user agent is computed once and reused by every data source factory this view creates.
    this.userAgent = LiveryUtil.getUserAgent(context);
    this.playerLayout = new PlayerLayout(context, attrs, defStyleAttr);
    addView(this.playerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.controller = this.playerLayout.getController();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    this.bufferingIndicator = new LoadingViewController(this);
    this.errorHandler = new LiveryErrorOverlay(this);
    this.debugHelper = new DebugOverlay();
    this.lifecycleHelper = new InfoDialogController(this);
    this.telemetry = new LiveryAnalyticsHelper(this, prefs);
    this.eventHandler = new ManifestInfoExtractor();
    this.metricsCollector = new AnalyticsDataTransferListener(this.telemetry, this.eventHandler);
    this.bandwidthMeter = new LiveryBandwidthMeter();

    // A separate data source factory for the throughput tracker, independent of the stall-timed
    // stallMonitor.
    this.throughputTracker = new LiveDataDownloader(new LiveryHttpDataSourceFactory(this.userAgent, 1000));
    this.playbackController = new LiveryBitrateAdapter(this, this.bandwidthMeter, this.throughputTracker);
    // The bridge with index 0 receives the adapter's upgrade notifications on behalf of this view.
    this.playbackController.setUpgradeListener(new PlayerViewBridge(this, 0));

    this.interactiveBridge = new InteractiveWebLayer(context, this, new DispatchAdapter(this.playerLayout));
    this.controlsVisibility = new AudioOnlyViewController(this);
    this.fullscreenHandler = new FullscreenController(this);
  }

  /**
   * Returns null when there is no player. Otherwise it matches the player's current video format
   * id against the track field of getQualities; with no video format or no match, audio-only mode
   * yields a synthetic entry and other modes yield null.
   */
  public LiveryQuality getActiveQuality() {
    if (!(isPlayerInitialized())) {
      return null;
    }

    Format videoFormat = this.player.getVideoFormat();
    if (videoFormat == null) {
      if (this.audioOnlyMode) {
        // The synthetic audio entry copies its codecs from the first listed quality when there is
        // one; the list is rebuilt on each getQualities call.
        LiveryQuality audioQuality = new LiveryQuality();
        audioQuality.bitrate = 96000;
        audioQuality.qualityId = "000000";
        audioQuality.label = "Audio Only";
        if (getQualities().size() > 0) {
          if (getQualities().get(0).codecs != null) {
            audioQuality.codecs = getQualities().get(0).codecs;
          }
        }
        return audioQuality;
      }
      return null;
    }

    // Matching is by Format.id only, so two qualities sharing an id resolve to the first one in
    // bitrate order.
    for (LiveryQuality quality : getQualities()) {
      if (Objects.equals(videoFormat.id, quality.track)) {
        return quality;
      }
    }

    if (this.audioOnlyMode) {
      LiveryQuality audioQuality = new LiveryQuality();
      audioQuality.bitrate = 96000;
      audioQuality.qualityId = "000000";
      audioQuality.label = "Audio Only";
      if (getQualities().size() > 0) {
        if (getQualities().get(0).codecs != null) {
          audioQuality.codecs = getQualities().get(0).codecs;
        }
      }
      return audioQuality;
    }

    return null;
  }

  /**
   * Wraps around: with 3 sources, index 2 advances to 0; an empty list always leaves the index at
   * 0.
   */
  private void advanceSourceIndex() {
    if (this.sourceList.isEmpty()) {
      this.currentSourceIndex = 0;
    } else {
      this.currentSourceIndex = (this.currentSourceIndex + 1) % this.sourceList.size();
    }
  }

  /**
   * Precedence is player options, then remote config controls, then the resource default; the same
   * pattern is used by every control check below.
   */
  private boolean isQualityControlEnabled() {
    return firstNonNull((this.playerOptions == null || this.playerOptions.controls == null) ? null : this.playerOptions.controls.quality, (this.remoteConfig == null || this.remoteConfig.controls == null) ? null : this.remoteConfig.controls.quality, Boolean.valueOf(getResources().getBoolean(R.bool.default_player_options_controls_quality))).booleanValue();
  }

  private boolean isScrubberControlEnabled() {
    return firstNonNull((this.playerOptions == null || this.playerOptions.controls == null) ? null : this.playerOptions.controls.scrubber, (this.remoteConfig == null || this.remoteConfig.controls == null) ? null : this.remoteConfig.controls.scrubber, Boolean.valueOf(getResources().getBoolean(R.bool.default_player_options_controls_play))).booleanValue();
  }

  /**
   * Always false, so the cast control is always hidden and never counts toward enabling the
   * controller.
   */
  private boolean isCastControlEnabled() {
    return false;
  }

  private boolean isFullscreenControlEnabled() {
    return firstNonNull((this.playerOptions == null || this.playerOptions.controls == null) ? null : this.playerOptions.controls.fullscreen, (this.remoteConfig == null || this.remoteConfig.controls == null) ? null : this.remoteConfig.controls.fullscreen, Boolean.valueOf(getResources().getBoolean(R.bool.default_player_options_controls_fullscreen))).booleanValue();
  }

  private boolean isMuteControlEnabled() {
    return firstNonNull((this.playerOptions == null || this.playerOptions.controls == null) ? null : this.playerOptions.controls.mute, (this.remoteConfig == null || this.remoteConfig.controls == null) ? null : this.remoteConfig.controls.mute, Boolean.valueOf(getResources().getBoolean(R.bool.default_player_options_controls_mute))).booleanValue();
  }

  private boolean isPlayControlEnabled() {
    return firstNonNull((this.playerOptions == null || this.playerOptions.controls == null) ? null : this.playerOptions.controls.play, (this.remoteConfig == null || this.remoteConfig.controls == null) ? null : this.remoteConfig.controls.play, Boolean.valueOf(getResources().getBoolean(R.bool.default_player_options_controls_play))).booleanValue();
  }

  private void refreshControls(){
    updateMuteControl();
    updateQualityControl();
    updateFullscreenControl();
    updatePlayControl();
    updateScrubberControl();
    updateCastControl();

    // The controller overlay is used only if at least one individual control is enabled.
    playerLayout
            .setUseController(isMuteControlEnabled()
                    || isQualityControlEnabled()
                    || isFullscreenControlEnabled()
                    || isPlayControlEnabled()
                    || isScrubberControlEnabled()
                    || isCastControlEnabled());
  }

  private void updateQualityControl() {
    if (this.controller == null) {
      return;
    }
    // Hidden when disabled, or when there is at most one quality and no audio-only entry; for
    // example, a single 720p stream hides it unless showAudioOnlyInQualities is set.
    if (!isQualityControlEnabled() || (this.getQualities().size() <= 1 && this.showAudioOnlyInQualities == false)) {
      this.controller.hideQualityControl();
    } else {
      this.controller.showQualityControl();
    }
  }

  private void updateScrubberControl() {
    if (this.controller == null) {
      return;
    }
    if (isScrubberControlEnabled()) {
      this.controller.showScrubberControl();
    } else {
      this.controller.hideScrubberControl();
    }
  }

  private void updateCastControl() {
    if (this.controller == null) {
      return;
    }
    if (isCastControlEnabled()) {
      this.controller.showCastControl();
    } else {
      this.controller.hideCastControl();
    }
  }

  public void updateMuteControl() {
    if (this.controller == null) {
      return;
    }
    if (!isMuteControlEnabled()) {
      this.controller.hideMuteControl();
    } else {
      this.controller.showMuteControl();
    }
  }

  private void updateFullscreenControl() {
    if (this.controller == null) {
      return;
    }
    if (isFullscreenControlEnabled()) {
      this.controller.showFullscreenControl();
    } else {
      this.controller.hideFullscreenControl();
    }
  }

  private void updatePlayControl() {
    if (this.controller == null) {
      return;
    }
    if (isPlayControlEnabled()) {
      this.controller.showPlayControl();
    } else {
      this.controller.hidePlayControl();
    }
  }

  /**
   * Reloads the poster only when the URL resolved for the new phase and config differs from the
   * one for the previous phase and config, so repeated config pushes with the same poster do not
   * reload the image.
   */
  private void updatePoster(LiveryStreamPhase curStreamPhase, LiveryRemoteConfig prevRemoteConfigs) {
    if (this.remoteConfig == null) {
      return;
    }

    // A missing stream phase is treated as live.
    LiveryStreamPhase newStreamPhase = Coalesce.coalesce(this.remoteConfig.streamPhase, LiveryStreamPhase.LIVE);
    ImageView imageView = this.playerLayout.getPosterImageView();
    if (null == imageView) {
      return;
    }

    // With no previous phase, resolvePoster returns null, so any non-empty new URL counts as a
    // change.
    String prevImageUrl = resolvePoster(curStreamPhase, prevRemoteConfigs);

    String newImageUrl = resolvePoster(newStreamPhase, this.remoteConfig);
    if (TextUtils.equals(prevImageUrl, newImageUrl)) {
      return;
    }

    LiveryLog.d("LiveryPlayerView", "streamPhase set url " + newImageUrl + " from " + prevImageUrl);
    // Set the image related to stream phase.
    if (TextUtils.isEmpty(newImageUrl)){
      // An empty or null URL clears the image instead of loading anything.
      imageView.setImageDrawable(null);
    } else {
      Glide.with(this).load(newImageUrl).into(imageView);
    }
  }

  private void refreshTelemetry() {
    reportBufferAndLatency();
    this.telemetry.reportProgress();
  }

  /**
   * Returns a copy taken under the same lock setConnectionSpeed writes under, so callers can read
   * it without holding the lock.
   */
  public HashMap<String, Double> getProgressMetrics() {
    HashMap<String, Double> progress;
    synchronized (this.progressMetrics) {
      progress = new HashMap<>(progressMetrics);
    }
    return progress;
  }

  private void reportBufferAndTime() {
    reportBufferAndLatency();
    tickElapsedTime();
  }

  private void reportBufferAndLatency() {
    updateRanges(getBuffer(), getLatency());
  }

  /**
   * Adds a fixed 100 ms per call while playing, so elapsedTime tracks real time only when this
   * runs every 100 ms.
   */
  private void tickElapsedTime() {
    final LiveryPlayerState state = getPlaybackState();
    if ((state != null) && LiveryPlayerState.isPlaying(state)) {
      this.elapsedTime += 100;
      if (playerListener != null) playerListener.onTimeUpdate(getCurrentTime());
    }
  }

  /**
   * Used either at startup or from a system connection change callback to get the player back on the air.
   */
  public void preparePlayer(){
    // Validate remote confs.
    if (this.remoteConfig == null) {
      return;
    }

    if (this.player == null) {
      return;
    }

    // If streamPhase on remoteConfigs is not LIVE, do not initialize.
    if (!Coalesce.coalesce(this.remoteConfig.streamPhase, LiveryStreamPhase.LIVE).equals(LiveryStreamPhase.LIVE)) {
      return;
    }

    // Past the guards, the view is attached and autoPlay is taken from player options, then remote
    // config, then true. onPlaybackStateChanged rewrites playerOptions.autoPlay on play and pause,
    // so a later prepare keeps the user's last intent.
    this.playerLayout.setPlayer(this.player);
    Boolean autoPlay = firstNonNull(playerOptions.autoPlay, this.remoteConfig.autoPlay, true);
    this.player.setPlayWhenReady(autoPlay);
    this.player.prepare();
    if (!autoPlay) {
      return;
    }
    // Only when autoplaying does it jump to the live edge and reset the adapter's upgrade state;
    // otherwise the player is prepared but left paused at its position.
    this.player.seekToDefaultPosition();
    this.playbackController.resetUpgradeState();
  }

  /**
   * Optionally moves to the next source, clears the counters, releases without ending the
   * telemetry session, then rebuilds; the result of initializePlayer is not inspected here.
   */
  public void resetAndReconnect(boolean advanceSourceIndex) {
    if (advanceSourceIndex) advanceSourceIndex();
    reconnectCount = 0;
    droppedFrames = 0;
    releasePlayer(false);
    initializePlayer();
  }

  /**
   * Creates a new player instance and register it to {@link LiverySDK}.
   * If there is already one, it will be released and a new one is created.
   * <p>
   */
  public void createPlayer() {
    // All overloads lead to the four-argument form, with default options and no listeners where
    // none are given.
    createPlayer(new LiveryPlayerOptions(), null, null);
  }

  public void createPlayer(LiveryPlayerOptions playerOpts) {
    createPlayer(playerOpts, null, null);
  }

  public void createPlayer(CreatePlayerListener listener, CreatePlayerErrorListener errorListener) {
    createPlayer(new LiveryPlayerOptions(), listener, errorListener);
  }

  /**
   * Fails through errorListener when there is no SDK instance or the SDK still has an init
   * listener. Otherwise it stores the arguments in pendingCreate and starts at once if
   * addStateListener reports INITIALIZED; if not, pendingCreate starts creation when the state
   * changes.
   */
  @SuppressWarnings("unused")
  public void createPlayer(final LiveryPlayerOptions playerOpts, CreatePlayerListener listener, CreatePlayerErrorListener errorListener) {
    if (LiverySDK.getInstance() == null) {
      final RuntimeException ex = Error.INVALID_SDK;
      Log.e("LiveryPlayerView", ex.getLocalizedMessage());
      if (errorListener != null) errorListener.onError(ex);
      return;
    }

    this.sdk = LiverySDK.getInstance();
    if (sdk.hasInitListener()) {
      final RuntimeException ex = Error.INVALID_NOT_INITIALIZED;
      Log.e("LiveryPlayerView", ex.getLocalizedMessage());
      if (errorListener != null) errorListener.onError(ex);
      return;
    }
    // Stored before addStateListener so a state change delivered during registration already sees
    // the options.
    pendingCreate.options = playerOpts;
    pendingCreate.listener = listener;
    pendingCreate.errorListener = errorListener;
    LiveryLog.d("LiveryPlayerView:LIFECYCLE", "createPlayer");
    if (this.sdk.addStateListener(pendingCreate) == LiverySDK.State.INITIALIZED) {
      startCreatePlayer(playerOpts, listener, errorListener);
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    LiveryLog.d("LiveryPlayerView:LIFECYCLE", "onResume");
    // A resume during initialization is only reported; it does not start a second build.
    if (playerInitializing.get()) {
      LiveryErrorReporter.reportException("onResume called when playerInitializing == true", new RuntimeException("onResume while playerInitializing"));
    } else if (!isPlayerInitialized() && this.playerOptions != null) {
      // Rebuilds only when a previous create left options behind and the player is gone, as after
      // onPause; cleanup nulls the options, so nothing is rebuilt after onDestroy.
      this.telemetry.reportAppResume();
      resetAndReconnect(false);
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop() {
    LiveryLog.d("LiveryPlayerView:LIFECYCLE", "onStop");
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
    LiveryLog.d("LiveryPlayerView", "OnPause");
    // Releases the player but keeps the telemetry session open, because fullyReleasing is false.
    releasePlayer(false);
    this.telemetry.clearProgress();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    LiveryLog.d("LiveryPlayerView:LIFECYCLE", "onDestroy");
    // Fullscreen is exited before cleanup releases the player.
    if (this.fullscreenHandler != null && this.fullscreenHandler.isFullscreen()) {
      this.fullscreenHandler.exitFullscreen();
    }
    cleanup();
    AnalyticsManager.getInstance().stopSession();
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    this.interactiveBridge.onConfigurationChanged(configuration);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    LiveryLog.d("FullscreenHandler", "player "+event);
    // Keys go to the fullscreen handler only in fullscreen and only when it returns true;
    // everything else follows the normal view dispatch.
    if (this.fullscreenHandler != null && this.fullscreenHandler.isFullscreen() && this.fullscreenHandler.handleKeyEvent(event)) {
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * Returns null before a player exists; paused means playWhenReady is false, so buffering while
   * set to play counts as not paused.
   */
  @SuppressWarnings("unused")
  public Boolean isPlaybackPaused() {
    if (!isPlayerInitialized()) return null;
    return !this.player.getPlayWhenReady();
  }

  @SuppressWarnings("unused")
  public Boolean isMuted() {
    // Reports muted when no player exists, and otherwise only for a volume of exactly 0.
    if (!isPlayerInitialized()) return true;
    return this.player.getVolume() == 0.0f;
  }

  @SuppressWarnings("unused")
  public void setMuted(boolean isMuted) {
    if (!isPlayerInitialized()) return;
    if (isMuted) {
      // The current volume goes into the shared static before the player is zeroed, so unmute can
      // restore it.
      savedVolume = this.player.getVolume();
      this.player.setVolume(0.0f);
    } else {
      this.player.setVolume(savedVolume);
    }
  }

  @SuppressWarnings("unused")
  public void play() {
    if (!isPlayerInitialized()) return;
    this.player.setPlayWhenReady(true);
    // Resumes and also resets the bitrate adapter's upgrade state, as preparePlayer does.
    this.playbackController.resetUpgradeState();
  }

  @SuppressWarnings("unused")
  public LiveryPlayerState togglePlayPause() {
    if (!isPlayerInitialized()) return LiveryPlayerState.STATE_NOT_INITIALIZED;
    // Decides by playWhenReady, so a buffering player that intends to play is paused.
    if (this.player.getPlayWhenReady()) {
      this.pause();
      return LiveryPlayerState.STATE_PAUSED;
    } else {
      this.play();
      return LiveryPlayerState.STATE_PLAYING;
    }
  }

  @SuppressWarnings("unused")
  public void pause() {
    if (!isPlayerInitialized()) return;
    this.player.setPlayWhenReady(false);
  }

  @SuppressWarnings("unused")
  public void setVolume(float newVolume) {
    if (!isPlayerInitialized()) return;
    this.player.setVolume(newVolume);
  }

  @SuppressWarnings("unused")
  public float getVolume() {
    if (!isPlayerInitialized()) return -1;
    return this.player.getVolume();
  }

  @SuppressWarnings("unused")
  public long getDuration() {
    if (!isPlayerInitialized()) return -1;
    // Live (dynamic) or non-seekable windows report 0 instead of a duration.
    if (this.player.isCurrentWindowDynamic() || !this.player.isCurrentWindowSeekable()) return 0;
    return this.player.getDuration();
  }

  @SuppressWarnings("unused")
  public long getCurrentTime() {
    if (!isPlayerInitialized()) return -1;
    return this.player.getCurrentPosition();
  }

  @SuppressWarnings("unused")
  public long getLatency() {
    if (!isPlayerInitialized()) return -1;
    // Returns 0 while paused and -1 with no player.
    if (!this.player.getPlayWhenReady()) return 0;
    final Timeline tl = this.player.getCurrentTimeline();
    final Timeline.Window window = new Timeline.Window();
    // Returns 0 until the timeline has a window, then reads the first window's start time.
    if (tl.isEmpty()) return 0L;
    tl.getWindow(0, window);
    // Latency is server-corrected wall time minus the media time being shown: with corrected now =
    // 1,000,010,000, window start = 1,000,000,000 and position = 7,000, the result is 3,000 ms.
    long currentTime = System.currentTimeMillis() - this.getTimeOffset();
    long streamStart = window.windowStartTimeMs;
    long playerPosition = this.getCurrentTime();
    return currentTime - (playerPosition + streamStart);
  }

  @SuppressWarnings("unused")
  public long getBuffer() {
    if (!isPlayerInitialized()) return -1;
    // Returns 0 while paused, so paused samples do not pull minBuffer down.
    if (!this.player.getPlayWhenReady()) return 0;
    long bufferEnd = getBufferEnd(); // Absolute buffer end
    long playerPosition = getCurrentTime();
    // Buffered position minus playback position, for example 12,500 − 10,000 = 2,500 ms ahead.
    return bufferEnd - playerPosition;
  }

  @SuppressWarnings("unused")
  public float getPlaybackRate() {
    if (!isPlayerInitialized()) return -1.f;
    final PlaybackParameters playbackParameters = this.player.getPlaybackParameters();
    return playbackParameters != null ? playbackParameters.speed : -1.f;
  }

  @SuppressWarnings("unused")
  public LiveryPlayerState getPlaybackState() {
    if (!isPlayerInitialized()) return LiveryPlayerState.STATE_NOT_INITIALIZED;
    final int exoPlayerState = this.player.getPlaybackState();
    return toPlayerState(exoPlayerState);
  }

  @SuppressWarnings("unused")
  public void setAutoSwitchToAudioOnlyMode(boolean autoSwitch) {
    this.autoSwitchToAudioOnly = autoSwitch;
    this.playbackController.setAudioOnlyAllowed(autoSwitch);
  }

  @SuppressWarnings("unused")
  public void setAudioOnlyEnabled(boolean audioOnly) {
    // The flag is stored even without a player, so onTracksChanged applies it once tracks are
    // known.
    this.audioOnlyMode = audioOnly;
    if (!(isPlayerInitialized())) {
      return;
    }
    MappingTrackSelector.MappedTrackInfo tracks = this.trackSelector.getCurrentMappedTrackInfo();
    if (tracks == null) {
      LiveryLog.e("LiveryPlayerView", "trackSelector returned a null MappedTrackInfo");
      return;
    }
    DefaultTrackSelector.ParametersBuilder parametersBuilder = this.trackSelector.buildUponParameters();
    // Each renderer that has track groups is judged by the container MIME type of its first
    // group's first format; in audio-only mode non-audio renderers are disabled, and otherwise
    // every renderer with groups is re-enabled.
    for (int rendererIndex = 0; rendererIndex < tracks.getRendererCount(); rendererIndex++) {
      TrackGroupArray groups = tracks.getTrackGroups(rendererIndex);
      if (groups.length != 0) {
        boolean shouldDisable = !MimeTypes.isAudio(groups.get(0).getFormat(0).containerMimeType) && this.audioOnlyMode;
        parametersBuilder.setRendererDisabled(rendererIndex, shouldDisable);
      }
    }
    this.trackSelector.setParameters(parametersBuilder);
  }

  @SuppressWarnings("unused")
  public void setShowAudioOnlyModeInQualitiesList(boolean showAudioOnly) {
    this.showAudioOnlyInQualities = showAudioOnly;
  }

  @SuppressWarnings("unused")
  public void setTargetLatency(Integer targetLatency) {
    // Read only by getTargetLatency, which runs in initializePlayer, so the new value applies at
    // the next player build.
    targetLatencyOverride = targetLatency;
  }

  @SuppressWarnings("unused")
  public void setQuality(String newQuality) {
    // "auto" re-enables adaptive selection, "audio" switches to audio only, and any other string
    // is taken as a qualityId from getQualities. A null argument throws NullPointerException, as
    // any switch on a null String does.
    switch (newQuality) {
      case "auto":
        this.qualityManuallySet = false;
        setAudioOnlyEnabled(false);
        this.playbackController.setEnabled(true, false);
        break;
      case "audio":
        this.qualityManuallySet = true;
        setAudioOnlyEnabled(true);
        this.playbackController.setEnabled(false, true);
        break;
      default:
        this.qualityManuallySet = true;
        setAudioOnlyEnabled(false);
        // The manual track is chosen before adaptation is disabled, so the adapter already knows
        // the target when it stops switching.
        this.playbackController.selectManualTrack(newQuality);
        this.playbackController.setEnabled(false, false);
    }
  }

  @SuppressWarnings("unused")
  public void setResizeMode(LiveryResizeMode newMode) {
    // Null is treated as CONTAIN, and every mode other than COVER and FILL falls through to fit.
    if (newMode == null) {
      newMode = LiveryResizeMode.CONTAIN;
    }

    int resizeMode;
    switch (newMode) {
      case COVER: {
        resizeMode = 4; // AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        break;
      }
      case FILL: {
        resizeMode = 3; // AspectRatioFrameLayout.RESIZE_MODE_FILL
        break;
      }
      default: {
        resizeMode = 0; // AspectRatioFrameLayout.RESIZE_MODE_FIT
      }
    }
    this.playerLayout.setResizeMode(resizeMode);
  }

  @SuppressWarnings("unused")
  public void setDebugModeEnabled(Boolean enabled) {
    // The flag is always stored; the overlay is only refreshed when a player exists, and
    // initializePlayer calls this again to apply it.
    this.debugHelper.visible = enabled;
    if (!(isPlayerInitialized())) {
      return;
    }
    this.debugHelper.updateView(this.context, this);
    this.debugHelper.updateTargetLatency(this.targetLatency);
    this.debugHelper.updateServerOffset();
  }

  @SuppressWarnings("unused")
  public boolean isDebugModeEnabled() {
    return this.debugHelper.visible;
  }

  @SuppressWarnings("unused")
  public long getTimeOffset() {
    // Requires a LiverySDK instance; getLatency subtracts this offset from the wall clock.
    return LiverySDK.getInstance().getServerTimeOffset();
  }

  @SuppressWarnings("unused")
  public String getCurrentSource() {
    return this.currentSource;
  }

  @SuppressWarnings("unused")
  public SimpleExoPlayer getPlayer() {
    return this.player;
  }

  @SuppressWarnings("unused")
  public ExoPlaybackException getLastError() {
    return this.lastError;
  }

    @SuppressWarnings("unused")
    public ViewGroup getAudioOnlyView() {
        return this.playerLayout.getAudioOnlyView();
    }

  @SuppressWarnings("unused")
  public ViewGroup getBufferingView() {
    return this.playerLayout.getBufferingView();
  }

  @SuppressWarnings("unused")
  public FrameLayout getCastingIndicatorView() {
    return this.playerLayout.getCastingIndicatorView();
  }

  @SuppressWarnings("unused")
  public TextView getCastingInfoTextView() {
    return this.playerLayout.getCastingInfoTextView();
  }

  @SuppressWarnings("unused")
  public LinearLayout getVideoContainerView() {
    return this.playerLayout.getVideoContainerView();
  }

  @SuppressWarnings("unused")
  public ViewGroup getInteractiveLayerView() {
    return this.playerLayout.getInteractiveLayerView();
  }

  @SuppressWarnings("unused")
  public FrameLayout getExoVideoView() {
    return this.playerLayout.getExoVideoView();
  }

  @SuppressWarnings("unused")
  public PlayerController getController() {
    return this.controller;
  }

  /**
   * Register a Interactive Bridge custom command listener.
   */
  @SuppressWarnings("unused")
  public void setInteractiveBridgeCustomCommandListener(LiveryInteractiveBridge.CustomCommandListener customCommandListener) {
    this.interactiveBridge.setCustomCommandListener(customCommandListener);
  }

  /**
   * Sends a custom command through the LiveryInteractiveBridge.
   */
  @SuppressWarnings("unused")
  public void sendInteractiveBridgeCustomCommand(String callerID, final String customCommand, final LiveryInteractiveBridge.CustomCommandResponseCallback responseCallback) {
    this.interactiveBridge.sendCustomCommand(callerID, customCommand, responseCallback);
  }

  /**
   * Passes the given value to the interactive layer.
   */
  @SuppressWarnings("unused")
  public void setInteractiveUrl(String html){
    this.interactiveBridge.setHtml(html);
  }

  @SuppressWarnings("unused")
  public boolean isErrorControlEnabled() {
    // When disabled, onPlayerError reports the error to telemetry and runs the retry instead of
    // showing the error overlay.
    return firstNonNull((this.playerOptions == null || this.playerOptions.controls == null) ? null : this.playerOptions.controls.error, (this.remoteConfig == null || this.remoteConfig.controls == null) ? null : this.remoteConfig.controls.error, Boolean.valueOf(getResources().getBoolean(R.bool.default_player_options_controls_error))).booleanValue();
  }

  public void registerListener(LiveryPlayerListener listener) {
    this.playerListener = listener;
  }

  @SuppressWarnings({"unused"})
  public List<LiveryQuality> getQualities() {
    // Builds one entry per video format across every renderer, group and format, and collects
    // audio formats separately. A video qualityId is "renderer,group,format" with an audio id
    // appended; labels use the height when all heights are distinct and the bitrate in kbps
    // otherwise.
    ArrayList<LiveryQuality> numericTracks = new ArrayList<>();
    ArrayList<LiveryQuality> otherTracks = new ArrayList<>();

    // Without a track selector or mapped info the list is empty, which hides the quality control
    // and the dialog's track items.
    if (this.trackSelector == null) {
      return numericTracks;
    }
    MappingTrackSelector.MappedTrackInfo tracks = this.trackSelector.getCurrentMappedTrackInfo();
    if (tracks == null) {
      return numericTracks;
    }
    HashSet<Integer> idSet = new HashSet<>();
    // True while all video heights are distinct; labels then use the height.
    boolean unnamedTracks = true;

    for (int rendererIndex = 0; rendererIndex < tracks.getRendererCount(); rendererIndex++) {
      TrackGroupArray groups = tracks.getTrackGroups(rendererIndex);
      if (groups.length != 0) {
        for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
          TrackGroup group = groups.get(groupIndex);
          for (int formatIndex = 0; formatIndex < group.length; formatIndex++) {
            Format format = group.getFormat(formatIndex);
            if (format.containerMimeType != null && format.containerMimeType.contains("video")) {
              LiveryQuality quality = new LiveryQuality();
              quality.bitrate = format.bitrate;
              quality.height = format.height;
              quality.width = format.width;
              quality.track = format.id;
              quality.codecs = format.codecs;
              quality.frameRate = format.frameRate;
              String qualityId = rendererIndex + "," + groupIndex + "," + formatIndex;
              quality.qualityId = qualityId;
              numericTracks.add(quality);
              // A repeated height switches every label to bitrate form, since "720p" would then be
              // ambiguous.
              if (idSet.contains(format.height)) {
                unnamedTracks = false;
              }
              idSet.add(format.height);
            }
            if (format.containerMimeType != null && format.containerMimeType.contains("audio")) {
              LiveryQuality quality = new LiveryQuality();
              quality.bitrate = format.bitrate;

              String qualityId = rendererIndex + "," + groupIndex + "," + formatIndex;
              quality.qualityId = qualityId;
              otherTracks.add(quality);
            }
          }
        }
      }
    }

    // With no audio formats, each video id gets a fixed ",-1,-1,-1" suffix, for example "0,0,2"
    // becomes "0,0,2,-1,-1,-1".
    if (otherTracks.isEmpty()) {
      for (LiveryQuality t : numericTracks) {
        t.qualityId = String.format("%s,-1,-1,-1", t.qualityId);
        if (unnamedTracks) {
          t.label =  t.height + "p";
        } else {
          // Integer kbps, for example a bitrate of 1,500,000 gives "1500k".
          t.label = ((long)(t.bitrate / 1000)) + "k";
        }
      }
      return numericTracks;
    }

    // Both lists are sorted by ascending bitrate so that pairing by position matches lower video
    // with lower audio.
    if (otherTracks.size() > 1) {
      sortQualities(otherTracks);
    }
    if (numericTracks.size() > 1) {
      sortQualities(numericTracks);
    }
    // Index of the highest-bitrate audio. Video entries below that index take the audio at the
    // same position, and the rest take the highest; with 3 videos and 2 audios, video 0 gets audio
    // 0 while videos 1 and 2 get audio 1.
    int otherTrackRenderer = otherTracks.size() - 1;

    int i = 0;

    for (LiveryQuality t : numericTracks) {
      if (i < otherTrackRenderer) {
        t.qualityId = t.qualityId+","+otherTracks.get(i).qualityId;
      } else {
        t.qualityId = String.format("%s%s", t.qualityId, (","+otherTracks.get(otherTrackRenderer).qualityId));
      }
      ++i;
      if (unnamedTracks) {
        t.label =  t.height + "p";
      } else {
        t.label = ((long)(t.bitrate / 1000)) + "k";
      }
    }

    return numericTracks;
  }

  // Private functions

  private void showToast(String msg) {
    // Uses the application context so the toast does not hold on to the view's context.
    Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
  }

  private void showToastFromResource(int resourceId) {
    showToast(context.getString(resourceId));
  }

  private long getBufferEnd() {
    if (!(isPlayerInitialized())) {
      return -1;
    }
    // Returns -1 without a player; callers use this only after checking for a player.
    return this.player.getBufferedPosition();
  }

  private PeriodicTask[] getPlayerLifecycleRepeatingHandlers(){
    // The four fixed-period tasks restarted in initializePlayer and cancelled and released in
    // releasePlayer; progressPoller is kept apart because it is recreated per player.
    return new PeriodicTask[] {
            this.tenthSecondTask,
            this.tenSecondTask,
            this.oneSecondTask,
            this.halfSecondTask,
    };
  }

  private int getTargetLatency() {
    // Precedence is the override, then remote advanced.sync.targetLatency in seconds, then the
    // resource default; for example, 2.5 s from remote config becomes 2500 ms.
    if (targetLatencyOverride != null) {
      return targetLatencyOverride.intValue();
    }

    if (this.remoteConfig != null) {
      if (this.remoteConfig.advanced != null) {
        if (this.remoteConfig.advanced.sync != null) {
          if (this.remoteConfig.advanced.sync.targetLatency != null) {
            return Math.round(this.remoteConfig.advanced.sync.targetLatency * 1000);
          }
        }
      }
    }
    return getResources().getInteger(R.integer.default_target_latency);
  }

  private void cleanup() {
    // Detaches from the SDK, drops config and options so onResume will not rebuild, hides the
    // overlays and fully releases the player, which ends the telemetry session.
    LiveryLog.d("LiveryPlayerView:LIFECYCLE", "cleanup");
    if (sdk != null) {
      sdk.removeConfigListener(this.remoteConfigListener);
      sdk.removeStateListener(pendingCreate);
      sdk.removeStateListener(pendingCreate);
    }
    this.remoteConfig = null;
    this.playerOptions = null;
    this.debugHelper.hide();
    this.errorHandler.fadeOutOverlay(false);
    this.releasePlayer(true);
    this.playerLayout.setUseController(false);
  }

  /**
   * Returns the first non-null of three arguments in order; it may return null when all three are
   * null.
   */
  private <T> T firstNonNull(T arg0, T arg1, T arg2) {
    if (arg0 != null) {
      return arg0;
    }
    if (arg1 != null) {
      return arg1;
    }
    return arg2;
  }

  private void sortQualities(List<LiveryQuality> tracks) {
    // Ascending by bitrate, compared by int subtraction.
    Collections.sort(tracks, (q1, q2) -> q1.bitrate - q2.bitrate);
  }

  private Pair2<String, DashMediaSource> buildSourcePair(final String uriStr) {
    // Produces a pair only for URIs whose content type is inferred as DASH; every other URI yields
    // null.
    Uri uri = Uri.parse(uriStr);
    if (uri == null) {
      return null;
    }

    final int type = Util.inferContentType(uri);

    switch (type) {
      case C.TYPE_DASH:
        MediaItem mediaItem = new MediaItem.Builder()
            .setUri(uri)
            .setMimeType(MimeTypes.APPLICATION_MPD)
            .build();

        // stallMonitor serves both chunk loads, through the reporting chunk source, and manifest
        // loads; the live presentation delay is set to targetLatency and marked to override the
        // manifest's value.
        DashMediaSource mediaSource = new DashMediaSource.Factory(
                new ReportingDashChunkSource.ReportingChunkSourceFactory(this.playbackController, this.stallMonitor),
                this.stallMonitor
        )
                .setLoadErrorHandlingPolicy(new LiveryLoadErrorHandlingPolicy(this.eventHandler))
                .setLivePresentationDelayMs(targetLatency, true)
                .createMediaSource(mediaItem);
        return new Pair2<String, DashMediaSource>(uriStr, mediaSource);
      default:
        return null;
    }
  }

  private String resolvePoster(LiveryStreamPhase streamPhase, LiveryRemoteConfig remoteConf) {
    // A null phase, as for a missing previous config, resolves to no poster.
    if (null == streamPhase) {
      return null;
    }

    // Each phase has its own poster field, with player options taking precedence over the given
    // config.
    switch (streamPhase) {
      case PRE:
        return firstNonNull(
                playerOptions != null ? playerOptions.prePoster : null,
                remoteConf != null ? remoteConf.prePoster : null,
                null
        );
      case LIVE:
        return firstNonNull(
                playerOptions != null ? playerOptions.poster : null,
                remoteConf != null ? remoteConf.poster : null,
                null
        );
      case POST:
        return firstNonNull(
                playerOptions != null ? playerOptions.postPoster : null,
                remoteConf != null ? remoteConf.postPoster : null,
                null
        );
      default:
        return null;
    }

  }

  private void setCurrentSourceUrl(final String oldUrl, final String newUrl) {
    // The error-report tag is always updated, even on the first source of a session.
    LiveryErrorReporter.updateTag("VideoURL", newUrl);

    // The listener hears only real changes from a non-empty previous URL, so the first source
    // chosen after create does not fire onSourceChanged.
    if (TextUtils.isEmpty(oldUrl)) {
      return;
    }

    if (TextUtils.equals(oldUrl, newUrl)) {
      return;
    }

    if (this.playerListener == null) return;

    this.playerListener.onSourceChanged(newUrl);
  }

  private void onRemoteConfigChanged(final LiveryRemoteConfig prevRemoteConfig) {
    if (this.remoteConfig == null) {
      return;
    }

    // The previous phase is null when there was no previous config, and that counts as a change
    // for any new phase.
    final LiveryStreamPhase prevStreamPhase = prevRemoteConfig != null ? Coalesce.coalesce(prevRemoteConfig.streamPhase, LiveryStreamPhase.LIVE) : null;
    final LiveryStreamPhase newStreamPhase = Coalesce.coalesce(this.remoteConfig.streamPhase, LiveryStreamPhase.LIVE);

    // Register/Unregister player with stream phase.
    if (!newStreamPhase.equals(prevStreamPhase)) {
      // Leaving live stops the player and detaches it from the view; entering live, including a
      // first config that is live, prepares it. preparePlayer returns early when the player does
      // not exist yet.
      if (LiveryStreamPhase.LIVE.equals(prevStreamPhase)) {
        // Stop the player since the stream is no longer live
        if (this.player != null) {
          this.player.setPlayWhenReady(false);
          this.player.stop();
        }
        playerLayout.setPlayer(null);
      } else if (newStreamPhase.equals(LiveryStreamPhase.LIVE)) {
        this.preparePlayer();
      }
    }
    // The poster is reconsidered on every config push, even when the phase is unchanged.
    updatePoster(prevStreamPhase, prevRemoteConfig);
    this.interactiveBridge.onStreamPhaseChanged(newStreamPhase);
  }

  /** Creates a new player instance to the {@link #player} with passed options*/
  public Error initializePlayer() {
    // Builds a fresh player: sources, track selector, load control, player, listeners, then timed
    // tasks, then prepare. It returns null on success and an Error otherwise, and it dereferences
    // playerOptions, so startCreatePlayer must have run first.
    if (isPlayerInitialized())  return Error.INITIALIZE_ALREADY_CALLED;
    if (playerInitializing.get()) return Error.INITIALIZE_ALREADY_CALLED;
    playerInitializing.set(true);

    // Computed before the sources are built because buildSourcePair uses it as the live
    // presentation delay.
    targetLatency = getTargetLatency();

    // Parse options for manifest URLs.
    List<String> sources = Coalesce.coalesce(this.playerOptions.sources, new ArrayList<String>());
    // Remote sources are used only when the options give none; blank or null URLs are then removed
    // from whichever list was chosen.
    if (sources.isEmpty() && this.remoteConfig != null) {
      sources = Coalesce.coalesce(this.remoteConfig.sources, new ArrayList<String>());
    }
    CollectionFilters.removeMatching(sources, e -> e == null || e.trim().isEmpty());
    this.sourceList.clear();
    // Non-null results of the bridge with index 1 are collected, so URIs that buildSourcePair
    // rejects do not enter sourceList.
    CollectionFilters.mapNonNullInto(sources, this.sourceList, new PlayerViewBridge(this, 1));
    LiveryLog.i("LiveryPlayerView", "sources uris: "+this.sourceList);
    final String oldSource = getCurrentSource();
    // A source index left over from a longer list is reset to 0 rather than wrapped.
    this.currentSourceIndex = (this.currentSourceIndex >= sourceList.size()) ? 0 : this.currentSourceIndex;
    // Reset init stats
    this.currentSource = null;
    this.hostAddress = null;
    lastTrackGroups = null;

    // With no usable source, the error overlay is shown, the init flag is cleared and no player is
    // created.
    if (this.sourceList.isEmpty()) {
      this.errorHandler.showError(ExoPlaybackException.createForRemote("Invalid Sources"));
      playerInitializing.set(false);
      return Error.INVALID_SOURCES;
    }

    // Copied to a local so that the URL and the media source both come from the same index.
    final int currentSourceIndex = this.currentSourceIndex;
    this.currentSource = sourceList.get(currentSourceIndex).first;
    this.mediaSource = sourceList.get(currentSourceIndex).second;
    setCurrentSourceUrl(oldSource, currentSource);

    // 1. Create a default TrackSelector
    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.context);
    // Video track choice is delegated to the adaptive selection bound to playbackController.
    trackSelector = new DefaultTrackSelector(DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, new AdaptiveVideoSelection.SelectionFactory(this.playbackController));

    DefaultTrackSelector.Parameters parameters = this.trackSelector.getParameters();
    this.trackSelector.setParameters(parameters);

    DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
    int targetBuffer = this.targetLatency;

    DefaultLoadControl loadControl;
    // At a target of 1000 ms or less, the load control buffers 10 s and starts playback with no
    // buffered media, and the adapter's minimum buffer is 100 ms.
    if (targetBuffer <= 1000){
      this.playbackController.setMinBufferDurationMs(100);
      loadControl = loadControlBuilder.setBufferDurationsMs(10 * 1000, 10 * 1000, 0, 0).build();
    } else {
      // Otherwise the adapter's minimum buffer is target − 1500, floored at 500, and the load
      // control keeps exactly the target while playback starts at target − 1000. A 3000 ms target
      // gives 1500 ms, 3000 ms and 2000 ms; a 1800 ms target gives a 500 ms minimum.
      int minLatency = targetBuffer - 1500;
      this.playbackController.setMinBufferDurationMs(Math.max(minLatency, 500));
      int buffer = this.targetLatency - 1000;
      loadControl = loadControlBuilder.setBufferDurationsMs(this.targetLatency, this.targetLatency, buffer, buffer).build();
    }

    // 2. Create the player
    this.player = new SimpleExoPlayer.Builder(this.context, renderersFactory)
        .setTrackSelector(this.trackSelector)
        .setLoadControl(loadControl)
        .setBandwidthMeter(this.bandwidthMeter)
        .build();
    // Bound to the player's application looper, so every task and post using playerHandler runs
    // there.
    this.playerHandler = new Handler(this.player.getApplicationLooper());

    this.player.addListener(new PlayerStateListener());
    this.player.addListener(this.eventHandler);
    this.metricsCollector.setHandler(playerHandler);
    this.player.addAudioListener(new AudioVolumeListener());
    this.player.addAnalyticsListener(new LiveryEventLogger(this.trackSelector, this.droppedFramesListener));
    this.player.addAnalyticsListener(new AnalyticsEventAdapter());

    // Bandwidth samples reach playbackController on a handler on the playback looper and the debug
    // overlay on the application looper.
    this.bandwidthMeter.setLooper(this.player.getPlaybackLooper());
    this.bandwidthMeter.addSampleListener(new Handler(this.player.getPlaybackLooper()), this.playbackController);
    this.bandwidthMeter.addSampleListener(playerHandler, this.debugHelper);

    // Reset playback session state
    this.elapsedTime = 0L;
    // Marks the player as not yet playing so updateControlsVisibility shows the loading state
    // until the first playing state.
    playerActive = true;
    telemetry.clearProgress();
    refreshControls();

    applyFitMode();
    updateInteractiveUrl();

    // A poller left from an earlier build is cancelled before a new one is made, so only one polls
    // at a time.
    if (this.progressPoller != null) {
      this.progressPoller.cancel();
      this.progressPoller = null;
    }

    // Polls every 100 ms on the player's handler, with the first tick posted immediately.
    this.progressPoller = new PeriodicTask(this.playerHandler, 100, new PlayerViewAction(this, 4));
    this.progressPoller.postTick(0);

    setDebugModeEnabled(this.debugHelper.visible); // update debug state.

    // To propagate handler to other repetitive runnables.
    for (PeriodicTask repeatingHandler : getPlayerLifecycleRepeatingHandlers()) {
      // Each lifecycle task is given the new player's handler through restart.
      repeatingHandler.restart(this.playerHandler);
    }
    this.sessionTracker.start();
    // hostAddress was just nulled, so this always schedules a lookup of the current source host.
    resolveHostAddress(this.currentSource);
    // The true argument resets the position, so each new player starts fresh on the chosen source.
    this.player.setMediaSource(this.mediaSource, true);
    // Adaptive selection stays off after a manual quality choice, which survives rebuilds.
    this.playbackController.setEnabled(!this.qualityManuallySet, this.audioOnlyMode);
    // If remote config is missing or the phase is not live, the player exists but is not prepared;
    // a later config change to live prepares it.
    preparePlayer();

    playerInitializing.set(false);
    return null;
  }

  private void applyFitMode() {
    // A remote fit string is parsed as the enum constant's name; an unparsable value is ignored
    // and DEFAULT is kept.
    LiveryResizeMode fitMode = LiveryResizeMode.DEFAULT;
    if (this.remoteConfig != null && this.remoteConfig.fit != null) {
      try {
        fitMode = LiveryResizeMode.valueOf(this.remoteConfig.fit);
      } catch (Exception ignore) {}
    }
    // A fit set in player options wins over the remote value.
    LiveryResizeMode resizeMode = firstNonNull((this.playerOptions != null ? this.playerOptions.fit : null), fitMode, LiveryResizeMode.DEFAULT);
    LiveryLog.d("LiveryPlayerView", "fit: " + resizeMode);
    setResizeMode(resizeMode);
  }

  private void applyRemoteConfigs() {
    // Refreshes the interactive URL, fit and control visibility from the current remoteConfig; the
    // phase change is handled afterwards by onRemoteConfigChanged.
    LiveryLog.d("LiveryPlayerView:CONFIGS", "updateOptionsWithRemoteConfigs");
    updateInteractiveUrl();

    LiveryLog.d("LiveryPlayerView:CONFIGS", "values:" +
            "\n\tfit: " + (this.remoteConfig != null ? this.remoteConfig.fit : null) + " | " + LiveryResizeMode.DEFAULT.getValue() +
            "\n\tposter: " + (this.remoteConfig != null ? this.remoteConfig.poster : null) + " | " + getResources().getString(R.string.default_player_options_poster));
    this.applyFitMode();
    LiveryLog.d("LiveryPlayerViewRemoteUpdate", "values:" +
            "\n\tcontrols.mute: " + ((this.remoteConfig != null && this.remoteConfig.controls != null) ? this.remoteConfig.controls.mute : null) + " | " + getResources().getBoolean(R.bool.default_player_options_controls_mute) +
            "\n\tcontrols.quality: " + ((this.remoteConfig != null && this.remoteConfig.controls != null) ? this.remoteConfig.controls.quality : null) + " | " + getResources().getBoolean(R.bool.default_player_options_controls_quality) +
            "\n\tcontrols.fullscreen: " + ((this.remoteConfig != null && this.remoteConfig.controls != null) ? this.remoteConfig.controls.fullscreen : null) + " | " + getResources().getBoolean(R.bool.default_player_options_controls_fullscreen) +
            "\n\tcontrols.cast: " + ((this.remoteConfig != null && this.remoteConfig.controls != null) ? this.remoteConfig.controls.cast : null) + " | " + getResources().getBoolean(R.bool.default_player_options_controls_cast)
    );

    this.refreshControls();
  }

  private void updateInteractiveUrl() {
    // Without an interactive URL in remote config, an empty string is passed to the bridge.
    String interactiveUrl = this.remoteConfig != null && this.remoteConfig.advanced != null && this.remoteConfig.advanced.interactive != null ? this.remoteConfig.advanced.interactive.url : "";

    LiveryLog.d("LiveryPlayerView:CONFIGS", "interactiveUrl: " + interactiveUrl);
    this.interactiveBridge.setUrl(interactiveUrl);
  }

  private LiveryHttpDataSourceFactory createStallMonitor() {
    final int stallTimeout;
    // A remote stall timeout is used only when it is positive; otherwise the resource default
    // applies.
    final boolean controlRemoteConfig = this.remoteConfig != null && this.remoteConfig.advanced != null && this.remoteConfig.advanced.stall != null && this.remoteConfig.advanced.stall.timeout > 0;
    if (controlRemoteConfig) {
      stallTimeout = this.remoteConfig.advanced.stall.timeout;
    } else {
      stallTimeout = getResources().getInteger(R.integer.default_stall_timeout);
    }

    // The same timeout value is passed in both timeout positions.
    return new LiveryHttpDataSourceFactory(
        this.userAgent,
        this.telemetry,
        stallTimeout,
        stallTimeout,
        this.bandwidthMeter.getForwarder(),
        this.metricsCollector
    );
  }

  /**
   * Calculates the recovery timeout after a stall: the minimum recovery time plus a random
   * exponential backoff, capped at the maximum recovery time. Each call increases the backoff.
   */
  public int getRecoveryTimeout() {
    // Dereferences remoteConfig, so a remote config must already be set when this is called.
    Resources resources = getResources();
    int minRecovery =
            (this.remoteConfig.advanced != null &&
            this.remoteConfig.advanced.stall != null &&
            this.remoteConfig.advanced.stall.minRecovery > 0) ?
                    this.remoteConfig.advanced.stall.minRecovery :
                    resources.getInteger(R.integer.default_stall_min_recovery);

    int maxRecovery =
            (this.remoteConfig.advanced != null &&
            this.remoteConfig.advanced.stall != null &&
            this.remoteConfig.advanced.stall.maxRecovery > 0) ?
                    this.remoteConfig.advanced.stall.maxRecovery :
                    resources.getInteger(R.integer.default_stall_max_recovery);

    Random random = new Random();
    // For example, with a minimum of 1000, a maximum of 30000 and backoff 10, the value lies in
    // [1000, 3046), since 2 × (2^10 − 1) = 2046; large backoffs are held at the maximum.
    int timeToAdd = (int) Math.min(maxRecovery,
            random.nextFloat() * 2.0f * (float) (Math.pow(2, this.recoveryBackoff) - 1) + minRecovery);

    this.recoveryBackoff++;
    LiveryLog.d("LiveryPlayerView", "Recovery timeout: " + timeToAdd + "min/max: " +
            minRecovery + "/" + maxRecovery + " backoff: " + this.recoveryBackoff);

    return timeToAdd;
  }

  /**
   * Tracks the smallest and largest buffer and latency seen. Buffer bounds never go below 0.
   * @param buffer   Current buffer in milliseconds
   * @param latency  Current latency in milliseconds
   */
  private void updateRanges(long buffer, long latency) {
    // A stored 0 counts as unset and is always replaced. The -1 returned without a player can be
    // recorded too; for buffers it is then clamped to 0 below.
    this.minLatency = (this.minLatency == 0 || latency < this.minLatency) ? latency : this.minLatency;
    this.maxLatency = (this.maxLatency == 0 || latency > this.maxLatency) ? latency : this.maxLatency;

    this.minBuffer = (this.minBuffer == 0 || buffer < this.minBuffer) ? buffer : this.minBuffer;
    this.maxBuffer = (this.maxBuffer == 0 || buffer > this.maxBuffer) ? buffer : this.maxBuffer;

    // Zero out the buffer if is negative.
    if (this.maxBuffer < 0) this.maxBuffer = 0;
    if (this.minBuffer < 0) this.minBuffer = 0;
  }

  private float synchronizePlayback(long latencyMs, float inputPlaybackRate) {
    // Returns 0 when there is no player or it is not set to play, and passes the input rate
    // through while not in a playing state.
    final LiveryPlayerState playerState = getPlaybackState();
    float playbackRate = inputPlaybackRate;
    if (this.player == null || !this.player.getPlayWhenReady()) {
      return 0.0f;
    }
    if (!LiveryPlayerState.isPlaying(playerState)) {
      LiveryLog.d("LiveryPlayerView:SYNC", "player is not playing... " + playerState);
      return playbackRate;
    } else if (LiveryPlayerState.isPlaying(playerState) && latencyMs < 0) {
      LiveryLog.e("LiveryPlayerView:SYNC", "Latency is below 0. How?");
      // A negative latency is treated as a bad position and answered with a jump to the live edge.
      this.player.seekToDefaultPosition();
      return playbackRate;
    }

    // bufferError is how far latency sits above the target: 5000 ms or more drops to the live
    // edge, 750 to 5000 ms seeks, and anything smaller, including negative values, is corrected by
    // speed.
    final long bufferError = latencyMs - this.targetLatency;
    boolean wantToSeek = bufferError >= 750L && bufferError < 5000L;
    boolean wantToDrop = bufferError >= 5000L;

    if (wantToDrop) {
      LiveryLog.d("LiveryPlayerView:SYNC", "Seeking to default position. latency [" + latencyMs + "] and targetLatency ["  + this.targetLatency + "]  difference: [" + bufferError + "]");
      this.player.seekToDefaultPosition();
    } else if (wantToSeek) {
      final long bufferAhead = getBuffer();
      // A seek by the whole error stays inside buffered media only if the buffer ahead exceeds the
      // error plus 750 ms; otherwise it seeks to the live edge.
      final boolean bufferTooMuch = bufferAhead > bufferError + 750L;
      final long correctionTime = bufferError;
      // Skips ahead by the latency error within the buffer; the other value is the one the log
      // below labels as a default-position seek.
      final long seekPosition = bufferTooMuch ? this.player.getCurrentPosition() + correctionTime : -9223372036854775807L;
      LiveryLog.d("LiveryPlayerView:SYNC", "Seeking to position [" + (bufferTooMuch ? Long.valueOf(seekPosition) : "default") + "] bufferMs [" + bufferAhead + "] " + (bufferTooMuch ? "> " : "<= ") + "[" + bufferError + " + " + 750L + "] latency [" + latencyMs + "] and targetLatency [" + this.targetLatency + "] difference: [" + bufferError + "]");
      this.player.seekTo(seekPosition);
    } else {
      final PlaybackParameters currentParameters = this.player != null ? this.player.getPlaybackParameters() : null;
      float prevRate = currentParameters != null ? currentParameters.speed : 0.0f;
      // Rate is 1 + 0.5 × tanh(1.1 × error in seconds), rounded to the nearest 0.1, so it stays
      // within 0.5 to 1.5. An error of 500 ms gives 1.25025, which rounds to 1.3; −1000 ms gives
      // 0.6; errors up to about 91 ms in either direction give exactly 1.0.
      float rate = (float) round(Math.tanh(1.1f * (((double) latencyMs - this.targetLatency) / 1000.0)) * 0.5f + 1.0d, 10);
      float syncThreshold = rate;
      if (syncThreshold <= 0.0f) {
        syncThreshold = 1.0f;
      }
      // Playback parameters are set only when the speed differs from the current one, so steady
      // state makes no player calls.
      if (prevRate != syncThreshold) {
        LiveryLog.d("LiveryPlayerView:SYNC", "Changing playback rate [" + prevRate + "] to [" + syncThreshold + "].");
        this.player.setPlaybackParameters(new PlaybackParameters(syncThreshold, 1.0f));
      }
      playbackRate = syncThreshold;
    }
    this.debugHelper.updateRate(playbackRate);
    return playbackRate;
  }

  // Rounds value to the nearest multiple of 1 / factor.
  private static double round(double value, long factor) {
    // With factor 10, 1.25025 scales to 12.5025, rounds to 13 and returns 1.3.
    double scale = factor;
    return Math.round(value * scale) / scale;
  }

  private void updateDebugConnectionSpeed(final float connectionSpeed) {
    this.debugHelper.updateHighestBandwidth(connectionSpeed);
  }

  private void setConnectionSpeed(float connectionSpeed) {
    // Stored divided by 1000 under the metrics lock, for example 2,500,000 becomes 2500.0.
    synchronized (this.progressMetrics) {
      this.progressMetrics.put("ConnectionSpeed", Double.valueOf(connectionSpeed / 1000.0f));
    }
    // The debug update is posted to the player's handler and is dropped with a warning before the
    // first player exists.
    postOnPlayerHandler(() -> updateDebugConnectionSpeed(connectionSpeed));
  }

  private void updatePlaybackRate() {
    long rndLatency = getLatency();
    // Rate sync runs on every poll even without a listener; only the callbacks depend on one.
    float newPlayBackRate = synchronizePlayback(rndLatency, 1.0f);
    if (this.playerListener == null) {
      return;
    }
    long rndBuffer = getBuffer();
    this.playerListener.onProgressChanged(rndBuffer, rndLatency);

    // State and rate callbacks fire only while set to play, and only on a rate change or after
    // buffering. A rate of 1.3 reports fast-forward and 0.6 reports slow motion.
    if (this.player.getPlayWhenReady() && (this.playbackRate != newPlayBackRate || this.ratePending)) {
      if (newPlayBackRate == 1.0f) {
        this.playerListener.onPlayerStateChanged(LiveryPlayerState.STATE_PLAYING);
      } else if (newPlayBackRate > 1.0f) {
        this.playerListener.onPlayerStateChanged(LiveryPlayerState.STATE_FAST_FORWARD);
      } else {
        this.playerListener.onPlayerStateChanged(LiveryPlayerState.STATE_SLOW_MO);
      }
      this.playerListener.onPlaybackRateChanged(newPlayBackRate);
      this.playbackRate = newPlayBackRate;
      this.ratePending = false;
    }
  }

  private LiveryPlayerState toPlayerState(int playbackState) {
    // Only this raw state is refined, by playWhenReady into paused and by playback speed into
    // playing, fast-forward or slow motion; every other value maps directly.
    if (playbackState == 3) {
      final Boolean paused = this.isPlaybackPaused();
      if (paused == null) {
        return LiveryPlayerState.STATE_NOT_INITIALIZED;
      }
      if (paused) {
        return LiveryPlayerState.STATE_PAUSED;
      } else {
        float rate = this.player.getPlaybackParameters().speed;
        if (rate == 1.0f) {
          return LiveryPlayerState.STATE_PLAYING;
        } else if (rate > 1.0f) {
          return LiveryPlayerState.STATE_FAST_FORWARD;
        } else {
          return LiveryPlayerState.STATE_SLOW_MO;
        }
      }
    } else {
      return LiveryPlayerState.getPlayerStateFromInt(playbackState);
    }
  }

  @SuppressLint("SetTextI18n")
  private void updateControlsVisibility() {
    // Dereferences player below, so it must run only while a player exists.
    final View controlsView = this.playerLayout.getControllerLayout();
    final ViewGroup bufferingView = getBufferingView();

    // Before the first playing state, buffering is shown if it is hidden, playback is not paused
    // and a quality is known, while the controls and the interactive layer are hidden.
    if (this.playerActive) {
      final boolean paused = Coalesce.coalesce(isPlaybackPaused(), Boolean.FALSE);
      if (bufferingView != null && bufferingView.getVisibility() == View.GONE && !paused && getActiveQuality() != null) {
        bufferingIndicator.showBuffering();
      }

      controlsView.setVisibility(View.GONE);
      this.interactiveBridge.setVisibility(View.GONE);
    } else {
      // After playback has started, the controls show only when the controller is in use, and
      // buffering is hidden once playing with no pending error.
      if (playerLayout.getUseController()) {
        controlsView.setVisibility(View.VISIBLE);
      }
      this.interactiveBridge.setVisibility(View.VISIBLE);

      if (bufferingView != null && (LiveryPlayerState.isPlaying(this.getPlaybackState())) && bufferingView.getVisibility() == View.VISIBLE && this.lastError == null) {
        bufferingView.setVisibility(View.GONE);
      }
    }

    updateCastControl();

    debugHelper.updateLatency(getBuffer(), getLatency());

    // The audio-only view is shown only while playing and either with no video format or in
    // audio-only mode.
    if ((player.getVideoFormat() != null && !audioOnlyMode) || !LiveryPlayerState.isPlaying(getPlaybackState())) {
      controlsVisibility.hideAudioOnlyView();
    } else {
      controlsVisibility.showAudioOnlyView();
    }
  }

    public boolean isPlayerInitialized() {
        // Every public getter and command checks this first and returns a sentinel or does nothing
        // when no player exists.
        return this.player != null;
    }

  private void filterQualities(MappingTrackSelector.MappedTrackInfo tracks, TrackSelectionArray selections) {
    // Keeps qualities whose format is in the current selection for its renderer and group, matched
    // on width, height, id, bitrate, frame rate and codecs.
    List<LiveryQuality> allQualities = getQualities();
    ArrayList<LiveryQuality> availableQualities = new ArrayList<>();
    int rendererCount = tracks.getRendererCount();
    for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
      TrackGroupArray groups = tracks.getTrackGroups(rendererIndex);
      TrackSelection selection = selections.get(rendererIndex);
      if (groups.length > 0) {
        for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
          TrackGroup group = groups.get(groupIndex);
          for (int formatIndex = 0; formatIndex < group.length; formatIndex++) {
            Format format = group.getFormat(formatIndex);
            if (format.containerMimeType != null && format.containerMimeType.contains("video")) {
              // Available means the renderer's selection uses this same group and includes this
              // format index.
              boolean qualityAvailable = selection != null && selection.getTrackGroup() == group && selection.indexOf(formatIndex) != -1;
              if (qualityAvailable) {
                for (LiveryQuality quality : allQualities) {
                  if (quality.width == format.width &&
                      quality.height == format.height &&
                      quality.track.equals(format.id) &&
                      quality.bitrate == format.bitrate &&
                      quality.frameRate == format.frameRate &&
                      quality.codecs.equals(format.codecs)) {
                    availableQualities.add(quality);
                  }
                }
              }
            }
          }
        }
      }
    }

    updateQualityControl();
    if (this.playerListener != null) {
      // When fewer qualities matched than exist, the listener receives the full list; otherwise it
      // receives the matched list.
      if (availableQualities.size() < this.getQualities().size()) {
        this.playerListener.onQualitiesChanged(this.getQualities());
      } else {
        this.playerListener.onQualitiesChanged(availableQualities);
      }
    }
  }

  private void resolveHostAddress(final String source) {
    // Skips the lookup when an address is already known; the DNS work runs on the executor, off
    // the calling thread.
    if (!TextUtils.isEmpty(this.hostAddress)) {
      return;
    }
    this.executor.execute(new DeferredCall(LiveryPlayerView.this , source));
  }

  private void startCreatePlayer(final LiveryPlayerOptions playerOpts, CreatePlayerListener listener, CreatePlayerErrorListener errorListener) {
    Log.i("LiveryPlayerView", "createPlayer with SDK version [" + LiverySDK.getVersion() + "] and streamId [" + LiverySDK.getInstance().getStreamId() + "]");

    // Removed first so that a later state change cannot start creation a second time.
    sdk.removeStateListener(pendingCreate);

    this.playerOptions = Coalesce.coalesce(playerOpts, new LiveryPlayerOptions());
    // The sources are copied into a new list, so the blank-entry filtering in initializePlayer
    // works on this copy rather than on the caller's list.
    this.playerOptions.sources = new ArrayList<>(this.playerOptions.sources);
    this.errorHandler.hideOverlay();
    this.telemetry.clearProgress();
    this.currentSourceIndex = 0;
    this.reconnectCount = 0;
    this.droppedFrames = 0;
    // The current remote config is applied before subscribing, so remoteConfig is set when
    // createStallMonitor and initializePlayer run.
    this.remoteConfigListener.onConfigChanged(this.sdk.getRemoteConfig());
    this.sdk.addConfigListener(this.remoteConfigListener);
    // Must precede initializePlayer, because buildSourcePair passes stallMonitor to the DASH
    // factory.
    this.stallMonitor = createStallMonitor();
    // Together with playerActive and startTime, this marks the start window that
    // onPlaybackStateChanged uses to ignore early buffering.
    this.startupPending = true;
    this.playerActive = true;
    this.startTime = System.currentTimeMillis();

    final boolean isBranded = this.sdk.isBranded();
    this.errorHandler.setShowDefaultLayout(isBranded);

    this.bufferingIndicator.showLoadingView(isBranded);
    controlsVisibility.inflateAudioOnlyView(isBranded);
    this.controller.initialize(context, isBranded);
    this.controller.setQualityButtonOnClickListener(new QualityMenuClickListener());
    this.controller.setFullscreenButtonOnClickListener(this.fullscreenHandler);
    this.lifecycleHelper.showInfoView(isBranded);
    this.requestFocus();
    // Drops any player from an earlier create, without ending the telemetry session, before
    // building a new one.
    this.releasePlayer(false);
    RuntimeException ex = this.initializePlayer();
    // The session start is reported even when initialization returned an error.
    this.telemetry.reportSessionStart();

    if (ex != null) {
      Log.e("LiveryPlayerView", ex.getLocalizedMessage());
      if (errorListener != null) errorListener.onError(ex);
    } else if (listener != null) {
      listener.finished();
    }
  }


  public void releasePlayer(boolean fullyReleasing) {
    LiveryLog.v("LiveryPlayerView", "releasePlayer (" + fullyReleasing + ")");
    // A release during initialization is reported and skipped, which leaves the half-built player
    // in place.
    if (playerInitializing.get()) {
      LiveryLog.e("LiveryPlayerView", "releasePlayer is called when playerInitializing is true.");
      LiveryErrorReporter.reportException("releasePlayer is called when playerInitializing is true.", new RuntimeException("releasePlayer is called when playerInitializing is true."));
      return;
    }

    // Unregistering a receiver that is not registered throws; that case is expected here and
    // ignored.
    try {
      this.context.unregisterReceiver(this.connectivityReceiver);
    } catch (Exception ignored) {
    }

    try {
      this.errorHandler.cancelRetry();

      if (this.progressPoller != null) {
        this.progressPoller.cancel();
        this.progressPoller = null;
      }

    } catch (Exception ex) {
      LiveryErrorReporter.logException(this.context, ex);
    }

    // The lifecycle tasks are cancelled and released, so they stay idle until initializePlayer
    // restarts them.
    PeriodicTask[] handlers = getPlayerLifecycleRepeatingHandlers();
    for (PeriodicTask handler : handlers) {
      handler.cancel();
      handler.release();
    }
    this.sessionTracker.stop();

    // After this block isPlayerInitialized is false, and the public getters return their no-player
    // values.
    if (isPlayerInitialized()) {
      this.bandwidthMeter.setLooper(null);
      this.bandwidthMeter.clearSampleListeners();
      this.player.release();
      this.player = null;
      this.mediaSource = null;
      this.trackSelector = null;
    }
    // Only a full release, from cleanup, ends the telemetry session; pause and reconnect keep it.
    if (fullyReleasing) {
      this.telemetry.reportEndSession();
    }
  }

  private void checkConnectionChange() {
    String connectionType = LiveryUtil.getNetworkType(this.context);
    // Only a change to a non-empty type is reported, yet the last type is always updated, so wifi,
    // then none, then wifi reports wifi twice.
    if (!connectionType.equals(this.lastConnectionType) && !connectionType.isEmpty()) {
      LiveryLog.v("LiveryPlayerView", "ConnectionChange: " + connectionType + " || Previous: " + lastConnectionType);
      this.telemetry.reportConnectionChange(connectionType);
    }
    this.lastConnectionType = connectionType;
  }

  public void postOnPlayerHandler(Runnable command) {
    if (this.playerHandler == null) {
        LiveryLog.warn("LiveryPlayerView", "playerHandler is null!");
        return;
    }
    // playerHandler is not nulled on release, so posts after a release still reach the last
    // player's looper.
    this.playerHandler.post(command);
  }

  private void lookupHostAddress(final String uri) {
    try {
      String host = new URI(uri).getHost();
      this.hostAddress = InetAddress.getByName(host.startsWith("www.") ? host.substring(4) : host).getHostAddress();
    } catch (Throwable ex) {
      LiveryLog.e("LiveryPlayerView", ex.getLocalizedMessage());
    }
  }

  private static boolean isBehindLiveWindowError(ExoPlaybackException error) {
    // Only errors of type 0 are examined; the source exception's cause chain is then searched for
    // a BehindLiveWindowException.
    if (error.type != 0) {
      return false;
    }
    for (Throwable cause = error.getSourceException(); cause != null; cause = cause.getCause()) {
      if (cause instanceof BehindLiveWindowException) {
        return true;
      }
    }
    return false;
  }

  // Entry points for the periodic and deferred tasks created in this view.

  public static void tickProgress(LiveryPlayerView view) {
    // These static methods let the task and bridge objects created above call this view's private
    // work with an explicit view argument.
    view.reportBufferAndTime();
  }

  public static Pair2<String, DashMediaSource> createSourcePair(LiveryPlayerView view, String uri) {
    return view.buildSourcePair(uri);
  }

  public static void pollConnectionChange(LiveryPlayerView view) {
    view.checkConnectionChange();
  }

  public static void pollControlsVisibility(LiveryPlayerView view) {
    view.updateControlsVisibility();
  }

  public static void runHostLookup(LiveryPlayerView view, String uri) {
    view.lookupHostAddress(uri);
  }

  public static void onConnectionSpeed(LiveryPlayerView view, float connectionSpeed) {
    view.setConnectionSpeed(connectionSpeed);
  }

  public static void pollPlaybackRate(LiveryPlayerView view) {
    view.updatePlaybackRate();
  }

  public static void pollTelemetry(LiveryPlayerView view) {
    view.refreshTelemetry();
  }

  public class PlayerStateListener implements Player.EventListener {

    private PlayerStateListener() {}

    void runStallCheck() {
      // Runs the error overlay's retry runnable; onPlayerError posts this to the player's handler.
      LiveryPlayerView.this.errorHandler.retryRunnable.run();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
      // Ignored after cleanup has nulled the options.
      if (playerOptions == null) {
        return;
      }

      final LiveryPlayerState localState = toPlayerState(state);
      telemetry.reportPlayStarted(localState);
      telemetry.reportPause(localState);

      // Buffering while playWhenReady is true counts as a stall only when startupPending is false
      // and at least 10 s have passed since startTime.
      if (!startupPending
              && localState == LiveryPlayerState.STATE_BUFFERING
              && player.getPlayWhenReady()) {
        // Buffering within 10 s of startTime is not counted, even after startupPending is cleared.
        if (System.currentTimeMillis() - startTime < 10000) { // Still in grace period
          LiveryLog.v("LiveryPlayerView", "StallDuration: Should Ignore the stall since its the beginning.");
        } else {
          isStalled = true;
          stallStartTime = System.currentTimeMillis();
          LiveryLog.v("LiveryPlayerView", "StallDuration: Stalling");
        }
      }

      // A stall ends at the next playing state, and it is reported only when it lasted more than
      // 10 ms.
      if (isStalled && LiveryPlayerState.isPlaying(localState)) {
        long stallDuration = (System.currentTimeMillis() - stallStartTime);

        if (stallDuration > 10) {
          telemetry.reportStall(stallDuration);
        }

        isStalled = false;
        stallTotal = 0;
      }

      // Forces updatePlaybackRate to re-announce the state and rate once playback resumes.
      if (localState == LiveryPlayerState.STATE_BUFFERING) {
        ratePending = true;
      }

      // The first playing state ends the loading phase that updateControlsVisibility shows.
      if (LiveryPlayerState.isPlaying(localState)) {
        playerActive = false;

        // Clear recovery state
        if (lastError != null) {
          // Recovery from an error is signalled once, when playback first reaches a playing state
          // after it.
          if (playerListener != null) playerListener.onRecovered();
          errorHandler.hideOverlay();
          recovering = false;
          lastError = null;
          telemetry.lastErrorDescription = "";
        }

        // Recording autoPlay here makes preparePlayer after a reconnect resume or stay paused to
        // match what the user last did.
        playerOptions.autoPlay = true;
        if (!hasStartedPlaying) {
          playStartTime = System.currentTimeMillis();
          hasStartedPlaying = true;
        }
      } else if (localState == LiveryPlayerState.STATE_PAUSED || localState == LiveryPlayerState.STATE_ENDED) {
        playerOptions.autoPlay = false;
        hasStartedPlaying = false;
      }

      // Playing states are not forwarded here; updatePlaybackRate reports them with the
      // fast-forward and slow-motion distinction.
      if (playerListener != null && !LiveryPlayerState.isPlaying(localState)) {
        playerListener.onPlayerStateChanged(localState);
      }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
      LiveryLog.v("LiveryPlayerView", "onTracksChanged");
      MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
      // Unsupported-type toasts fire only for a new track group array, not on each selection
      // change.
      if (trackGroups != lastTrackGroups) {
        if (mappedTrackInfo != null) {
          if (mappedTrackInfo.getTypeSupport(2) == 1) {
            showToastFromResource(R.string.error_unsupported_video);
          }
          if (mappedTrackInfo.getTypeSupport(1) == 1) {
            showToastFromResource(R.string.error_unsupported_audio);
          }
        }
        lastTrackGroups = trackGroups;
      }
      // Re-applies the audio-only setting because renderer enables depend on the tracks that just
      // arrived.
      setAudioOnlyEnabled(audioOnlyMode);
      if (mappedTrackInfo != null) {
        filterQualities(mappedTrackInfo, trackSelections);
      }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
      // Errors arriving after release are ignored.
      if (player == null) return;

      LiveryLog.v("LiveryPlayerView:ERROR", error.toString());
      if (playerListener != null) playerListener.onPlayerError(error);

      // Falling behind the live window is handled in place by jumping to the live edge and
      // preparing again, with no overlay or telemetry error.
      if (isBehindLiveWindowError(error)) {
        player.seekToDefaultPosition();
        player.prepare();
      } else if (!isErrorControlEnabled()) {
        // With the error control disabled, the error is reported and the retry runs on the
        // player's handler instead of showing the overlay.
        final String errorMessage = error.getMessage();
        telemetry.reportError(errorMessage);
        postOnPlayerHandler(this::runStallCheck);
      } else {
        errorHandler.showError(error);
      }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
      // This reason is only logged, under the label shown in the message.
      if (reason == 3) {
        LiveryLog.v("LiveryPlayerView", "DISCONTINUITY_REASON_AD_INSERTION");
      }
    }
  }

  public class AudioVolumeListener implements AudioListener {

    private AudioVolumeListener() {}

    @Override
    public void onVolumeChanged(float newVolume) {
      // Any volume change, including one from setMuted, refreshes the mute control before
      // notifying the listener.
      updateMuteControl();
      if (playerListener != null) {
        playerListener.onVolumeChanged(newVolume);
      }
    }
  }

  public class QualityMenuClickListener implements View.OnClickListener {

    private QualityMenuClickListener() {}

    private void onQualitySelected(final List<LiveryQuality> tracks, final DialogInterface dialog, final int index) {
      // The dialog lists Auto, then Audio Only if enabled, then the qualities in bitrate order;
      // with Audio Only shown, index 3 selects tracks[1].
      if (index == 0) {
        setQuality("auto");
      } else if (index == 1 && showAudioOnlyInQualities) {
        setQuality("audio");
      } else {
        LiveryQuality quality = null;
        if (showAudioOnlyInQualities) {
          quality = tracks.get(index - 2);
        } else {
          quality = tracks.get(index - 1);
        }

        Log.d("LiveryEventLogger", "setQuality " + quality.qualityId + " bitrate " + quality.bitrate + " track "+quality.track);
        setQuality(quality.qualityId);
      }
      // The dialog closes after every choice.
      dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.LiveryAlertDialog);
      builder.setTitle(Html.fromHtml("<i><font color='#ffffff'>" + "VIDEO QUALITY" + "</font></i>"));

      // The list is captured once and shared with the selection callback, so indexes refer to the
      // same list the dialog displayed.
      final List<LiveryQuality> tracks = getQualities();
      ArrayList<Spanned> trackListString = new ArrayList<Spanned>();
      trackListString.add(Html.fromHtml("<i><font color='#ffffff'>Auto</font></i>"));
      if (showAudioOnlyInQualities) {
        trackListString.add(Html.fromHtml("<i><font color='#ffffff'>Audio Only</font></i>"));
      }
      for (LiveryQuality track : tracks) {
        trackListString.add(Html.fromHtml("<i><font color='#ffffff'>" +
                                          track.label +
                                          "</font></i>"));
      }


      CharSequence[] trackListCharSequence = trackListString.toArray(new CharSequence[0]);
      // Auto is checked unless a quality was chosen manually; a manual choice with no active
      // quality is taken to be audio only.
      int checkedItem = 0;
      if (getActiveQuality() != null && qualityManuallySet && !showAudioOnlyInQualities) {
        checkedItem = tracks.indexOf(getActiveQuality()) + 1;
      } else if (getActiveQuality() != null && qualityManuallySet && showAudioOnlyInQualities) {
        checkedItem = tracks.indexOf(getActiveQuality()) + 2;
      } else if (getActiveQuality() == null && qualityManuallySet) {
        //quality should be audio
        checkedItem = 1;
      }

      // Choosing an item applies it immediately through onQualitySelected.
      builder.setSingleChoiceItems(trackListCharSequence, checkedItem, (dialogInterface, i) -> onQualitySelected(tracks, dialogInterface, i));

      builder.show();
    }
  }

  public class RemoteConfigListener implements LiverySDK.ConfigListener {

    private RemoteConfigListener() {}

    @Override
    public void onConfigChanged(final LiveryRemoteConfig remoteConfigs) {
      // A null config is logged and reported, and the previous config is kept.
      if (remoteConfigs == null) {
        LiveryLog.e("LiveryPlayerView:CONFIGS", "Invalid remote configs.");
        LiveryErrorReporter.logException(context, new LiverySDK.RemoteConfigError("Invalid remote configs."));
        return;
      }
      // The new config is assigned before the updates run, and the previous one is passed on so
      // phase and poster changes can be detected.
      LiveryRemoteConfig prevRemoteConfig = remoteConfig;
      remoteConfig = remoteConfigs;
      applyRemoteConfigs();
      onRemoteConfigChanged(prevRemoteConfig);
    }
  }

  public class AnalyticsEventAdapter implements AnalyticsListener {

    private AnalyticsEventAdapter() {}

    @Override
    public void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
      // In audio-only mode no video format change arrives, so track changes drive the quality
      // notifications instead.
      if (audioOnlyMode) {
        notifyActiveQuality();
        telemetry.reportBitrateSwitch(playbackController.getCurrentDecision());
      }
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
      // Each video format switch reports the active quality and the adapter's current decision as
      // a bitrate switch.
      notifyActiveQuality();
      telemetry.reportBitrateSwitch(playbackController.getCurrentDecision());
    }

    private void notifyActiveQuality() {
      LiveryQuality quality = getActiveQuality();
      // The error reporter is updated even when there is no active quality; everything after that
      // needs one.
      LiveryErrorReporter.updateActiveQuality(quality);
      if (quality == null) {
        return;
      }
      if (playerListener != null) {
        playerListener.onActiveQualityChanged(quality, !qualityManuallySet);
      }
      // The quality indicator shows the active quality's label, for example "720p" or "1500k".
      if (controller != null) {
        controller.updateMuteControlVisibility();
        controller.setQualityIndicatorText(quality.label);
      }
      debugHelper.updateQuality(quality);
    }
  }
  @Keep
  public interface CreatePlayerErrorListener {

    /**
     * Receives one of the Error constants, or the error returned by initializePlayer.
     */
    void onError(Exception ex);
  }

  @Keep
  public interface CreatePlayerListener {

    /**
     * Called once startCreatePlayer finishes with initializePlayer returning null.
     */
    void finished();
  }

  /** A {@code LiverySDK.StateListener} that creates the player once the SDK is initialized. */
  public class PendingCreateState implements LiverySDK.StateListener {

    /**
     * Written by createPlayer before registration; options must be non-null for a state change to
     * trigger creation.
     */
    public LiveryPlayerOptions options;
    public LiveryPlayerView.CreatePlayerListener listener;
    public LiveryPlayerView.CreatePlayerErrorListener errorListener;

    private PendingCreateState() {}

    @Override
    public void stateChanged(LiverySDK.State state) {
      // Acts only on INITIALIZED, and startCreatePlayer unregisters this listener so creation runs
      // once per registration.
      if (options != null && state == LiverySDK.State.INITIALIZED) {
        startCreatePlayer(options, listener, errorListener);
      }
    }
  }

  @Keep
  public static class Error extends RuntimeException {

    /**
     * Shared instances that are returned by initializePlayer and passed to error listeners, so
     * callers may compare them by identity.
     */
    public static final Error INVALID_SDK = new Error("Invalid SDK. Please initialize LiverySDK.");
    public static final Error INVALID_NOT_INITIALIZED = new Error("LiverySDK is not initialized.");
    public static final Error INITIALIZE_ALREADY_CALLED = new Error("Initialize already called");
    public static final Error INVALID_SOURCES = new Error("Invalid Sources");

    public Error(String message) {
      super(message);
    }
  }

}
