/*
 * Adapts the player's listener interface to plain lambdas chosen at construction. Each of the ten
 * overrides passes its arguments unchanged to the callback of the same name and returns. The class
 * keeps no state of its own. Callbacks run on whatever thread the player calls from, since nothing
 * here switches threads.
 */
package app.bingo.ui

import tv.garleren.livery.LiveryPlayerListener
import tv.garleren.livery.LiveryPlayerState
import tv.garleren.livery.LiveryQuality

/**
 * A [LiveryPlayerListener] that forwards each player event to a callback.
 * Every callback does nothing unless one is given.
 */
class PlayerEventBridge(
    private val onActiveQualityChanged: (LiveryQuality) -> Unit = {},
    private val onPlayerError: (Exception) -> Unit = {},
    private val onPlayerStateChanged: (LiveryPlayerState) -> Unit = {},
    private val onProgressChanged: (currentPosition: Long, duration: Long) -> Unit = { _, _ -> },
    private val onQualitiesChanged: (List<LiveryQuality>) -> Unit = { _ -> },
    private val onPlaybackRateChanged: (Float) -> Unit = {},
    private val onRecovered: () -> Unit = {},
    private val onTimeUpdate: (currentTime: Long) -> Unit = {},
    private val onVolumeChanged: (Float) -> Unit = {},
    private val onSourceChanged: (String) -> Unit = {},
) : LiveryPlayerListener {
    // The callbacks share their names with the listener methods, so they are called through invoke().
    override fun onPlayerStateChanged(state: LiveryPlayerState) {
        // A plain call with this name would resolve to the override itself, because member
        // functions win over a property's invoke. It would then recurse without end.
        onPlayerStateChanged.invoke(state)
    }

    override fun onSourceChanged(embedUrl: String) {
        onSourceChanged.invoke(embedUrl)
    }

    override fun onRecovered() {
        onRecovered.invoke()
    }

    // The error is neither caught nor logged here, so the callback is its only handling, and the
    // default ignores it.
    override fun onPlayerError(error: Exception) {
        onPlayerError.invoke(error)
    }

    override fun onProgressChanged(currentPosition: Long, duration: Long) {
        // Both values pass through in the listener's order, with no unit conversion.
        onProgressChanged.invoke(currentPosition, duration)
    }

    override fun onTimeUpdate(currentTime: Long) {
        onTimeUpdate.invoke(currentTime)
    }

    override fun onVolumeChanged(volume: Float) {
        onVolumeChanged.invoke(volume)
    }

    override fun onQualitiesChanged(qualities: List<LiveryQuality>) {
        onQualitiesChanged.invoke(qualities)
    }

    override fun onActiveQualityChanged(quality: LiveryQuality) {
        onActiveQualityChanged.invoke(quality)
    }

    override fun onPlaybackRateChanged(rate: Float) {
        onPlaybackRateChanged.invoke(rate)
    }
}
