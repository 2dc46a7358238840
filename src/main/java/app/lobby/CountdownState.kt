/*
 * Lobby countdown states: no game, loading, within a day with time parts, or beyond a day with a
 * day text.
 */
package app.lobby

sealed class CountdownState {
    object NoGame : CountdownState()
    object Loading : CountdownState()
    data class InOneDay(val hours: Int, val minutes: Int, val seconds: Int) : CountdownState()
    data class MoreThanOneDay(val dayOfWeek: String) : CountdownState()
}
