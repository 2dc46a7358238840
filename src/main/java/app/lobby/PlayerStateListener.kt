/*
 * Hides the lobby activity's divider view, made fully transparent, while the player reports the
 * ready state, and shows it opaque for every other playback state; playWhenReady is ignored.
 */
package app.lobby

import android.view.View
import com.google.android.exoplayer2.Player
import com.alrovex.client.lobby.LobbyActivity

class PlayerStateListener(val activity : LobbyActivity) : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        if (state == Player.STATE_READY) {
            activity.binding.dividerView.apply {
                alpha = 0f
                visibility = View.GONE
            }
        }
        else {
            activity.binding.dividerView.apply {
                alpha = 1f
                visibility = View.VISIBLE
            }
        }
    }
}
