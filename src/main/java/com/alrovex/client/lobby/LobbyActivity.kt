/*
 * Hosts the lobby screen: onCreate draws the content edge to edge under transparent system bars,
 * picks a navigation graph from the intent, and runs navigation events only while the activity is
 * resumed. A looping background video from a raw resource plays behind the screen with no
 * controls. The player is built on the first onStart, resumed on later starts, paused on onStop
 * and released on onDestroy. The nullable player field is the state these lifecycle callbacks
 * share.
 */
package com.alrovex.client.lobby

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import app.ui.effects.findNavControllerOrNull
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.alrovex.client.R
import com.alrovex.client.base.util.LocalDateTimeWrapper
import com.alrovex.client.domain.model.AuthErrorKind
import com.alrovex.client.domain.model.AlrovexError
import app.lobby.LobbyBaseActivity
import app.lobby.PlayerStateListener
import app.navigation3.NavigationController
import auth.error.ErrorFragmentArgs
import binding.PlayerBinding
import lobby.info.LobbyFragmentArgs
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class LobbyActivity : LobbyBaseActivity() {

    /**
     * Must be injected before onCreate starts collecting its events.
     */
    @Inject
    lateinit var navigator: NavigationController

    /**
     * Null until the first onStart builds it; later starts only resume it.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Assigned in onCreate; onStart and onStop read it, so they rely on onCreate having run first.
     */
    lateinit var binding: PlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        lifecycleScope.launch {
            // Collection is cancelled when the activity leaves RESUMED and restarts on each
            // resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                navigator.events2.collect {
                    // Each event is a function applied to this activity, so navigation actions run
                    // only while it is resumed.
                    it.invoke(this@LobbyActivity)
                }
            }
        }

        binding = PlayerBinding.inflate(layoutInflater)

        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        setContentView(binding.root)

        // If no controller is found, the safe calls below skip setGraph and the host gets no
        // graph.
        val navController: NavController? = findNavControllerOrNull(R.id.nav_host_fragment)
        // The safe cast gives null both for a missing extra and for a value of another type.
        val nextGameDate = intent.getSerializableExtra("nextGameDate") as? LocalDateTimeWrapper
        // Falls back to the error graph when no next game date was passed
        nextGameDate?.let {
            navController?.setGraph(R.navigation.nav_graph_lobby, LobbyFragmentArgs(it).toBundle())
        } ?: navController?.setGraph(
            R.navigation.nav_graph_error,
            ErrorFragmentArgs(AlrovexError.ApiError(AuthErrorKind.Unknown)).toBundle(),
        )

        // Passing false to both flags keeps the bar icons light, for contrast with the dark
        // content behind the transparent bars.
        val windowInsetsController =
            WindowInsetsControllerCompat(window, binding.root)
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("Releasing confetti background")
        player?.release()
    }

    override fun onStart() {
        super.onStart()
        Timber.d("Initializing confetti player")
        binding.dividerView.alpha = 1f
        binding.dividerView.visibility = View.VISIBLE

        // On a restart the existing player keeps its media, so only playback is resumed.
        if (player != null) {
            player?.playWhenReady = true
            return
        }

        player = SimpleExoPlayer.Builder(this).build()
        player?.addListener(PlayerStateListener(this))
        binding.playerView.useController = false
        binding.playerView.player = player
        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        val rawDataSource = RawResourceDataSource(this)
        // Opening the source resolves the resource into a URI, which is read before the source is
        // closed.
        rawDataSource.open(DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.lobbybackground)))
        val rawUri = rawDataSource.uri
        rawDataSource.close()
        // A null URI leaves mediaSource null, and the else branch below logs an error.
        val mediaSource = rawUri?.let {
            val mediaItem = MediaItem.fromUri(it)
            // The raw resource source is handed to the factory, which opens it again
            LoopingMediaSource(
                ProgressiveMediaSource.Factory { rawDataSource }.createMediaSource(mediaItem),
            )
        }

        if (mediaSource != null) {
            // Fills the view and crops overflow, matching the FILL resize mode above.
            player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            player?.setMediaSource(mediaSource)
            player?.prepare()
            player?.playWhenReady = true
        } else {
            Timber.e(AlrovexError.MediaError, "Error when playing confetti background, mediaSource was null")
        }
    }

    override fun onStop() {
        super.onStop()
        Timber.d("Pausing confetti background")
        // The player is only paused, not released, so the next onStart can resume it without
        // rebuilding.
        player?.playWhenReady = false
        // Same divider state as onStart, so it stays visible through stop and restart.
        binding.dividerView.alpha = 1f
        binding.dividerView.visibility = View.VISIBLE
    }
}
