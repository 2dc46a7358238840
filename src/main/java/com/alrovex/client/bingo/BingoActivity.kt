/*
 * Hosts a Compose avatar view, a web view and a Livery player, all inflated from one view binding
 * and drawn edge to edge. The base context is replaced with a locale-updated one before creation.
 * Once created, the activity observes view state while started. initializeLivery suspends after
 * handing its continuation to a LiveryStateListener. Pause, resume, stop and destroy callbacks are
 * forwarded to the player and the web view.
 */
package com.alrovex.client.bingo

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.bingo.ui.AvatarContent
import app.bingo.ui.BingoBaseActivity
import app.bingo.ui.LiveryStateListener
import app.bingo.ui.observeViewState
import app.device.ContextUtilsProvider
import app.navigation3.NavigationController
import com.alrovex.client.databinding.ViewLiveryBinding
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Inject
import timber.log.Timber
import tv.garleren.livery.LiverySDK

class BingoActivity : BingoBaseActivity<BingoViewModel>(BingoViewModel::class) {

    @Inject
    lateinit var navigator: NavigationController
    /**
     * Assigned in onCreate; the lifecycle overrides read it, so they must not run before onCreate.
     */
    lateinit var binding: ViewLiveryBinding

    val progressState = MutableStateFlow(0)

    /**
     * Hilt fields are not injected this early, so the locale helper is fetched through an entry
     * point; wrapping here lets resources resolve with the updated locale from the start.
     */
    override fun attachBaseContext(newBase: Context) =
        super.attachBaseContext(EntryPointAccessors.fromApplication(newBase, ContextUtilsProvider::class.java)
            .contextUtils
            .updateLocale(newBase))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draw edge to edge; system bar insets are applied to the views below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
        binding = ViewLiveryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Because the decor no longer fits system windows, each view pads its own top and bottom
        // by the system bar insets; returning the insets unconsumed lets other views receive them
        // too.
        ViewCompat.setOnApplyWindowInsetsListener(binding.composeAvatarView) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.composeAvatarView.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.webView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
            insets
        }

        binding.composeAvatarView.setContent {
            AvatarContent(activity = this)
        }
        // Observation is suspended whenever the lifecycle drops below STARTED.
        lifecycleScope.launchWhenStarted {
            observeViewState()
        }

        // Light system bar content is turned off for both bars.
        WindowInsetsControllerCompat(window, findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
    }

    internal suspend fun initializeLivery(streamId: String) {
        // The coroutine stays suspended until the continuation is resumed, and it can be cancelled
        // while it waits.
        suspendCancellableCoroutine<Unit> { continuation ->
            Timber.d("Livery initialization started")
            LiverySDK.getInstance().initialize(streamId, LiveryStateListener(continuation))
        }
    }

    /**
     * WebView.pauseTimers pauses JavaScript timers for every WebView in the process, not only this
     * one.
     */
    override fun onPause() {
        binding.liveryPlayer.onPause()
        binding.webView.onPause()
        binding.webView.pauseTimers()
        super.onPause()
    }

    /**
     * Resuming runs in the reverse order of onPause and happens after super.
     */
    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.resumeTimers()
        binding.liveryPlayer.onResume()
    }

    override fun onStop() {
        binding.liveryPlayer.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        binding.liveryPlayer.onDestroy()
        super.onDestroy()
    }

}
