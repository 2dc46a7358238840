/*
 * Drives the lobby screen: it exposes the countdown state, the countdown text and the cached user
 * as read-only state flows, and routes to splash, error or alert screens. Construction formats the
 * next game time into the text and starts observing the user from cache, sending the user to the
 * error screen when logged out or on an API error. onResumed launches a timer job when a game is
 * set and onPaused cancels it; startTimer recomputes the text and state once a second until the
 * game time passes. Navigation and locale calls are delegated to the injected navigator and locale
 * delegate.
 */
package app.lobby

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import app.base.BaseViewModel
import app.datasource.CacheConfig
import app.format2.createDateFormatter
import app.loadmode.LoadMode
import app.locale.LocaleDelegate
import app.navigation3.NavigationController
import app.repository.StoreResult
import app.repository.StringResolver
import app.usecase.LogoutUseCase
import app.usecase.user.GetUserUseCase
import account.Customer
import app.user.UserDetailsResult
import com.alrovex.client.R
import com.alrovex.client.domain.model.AlrovexError
import java.io.Serializable
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class LobbyViewModel(
    internal val nextGameDateTime: LocalDateTime,
    private val getUserUseCase: GetUserUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val stringsRepository: StringResolver,
    internal val config: CacheConfig,
    internal val navigator: NavigationController,
    private val localeDelegate: LocaleDelegate
) : BaseViewModel(), NavigationController by navigator, LocaleDelegate by localeDelegate {

    interface LobbyEvent

    /**
     * Set by onPaused and never reset here, so every resume after a pause navigates to the splash
     * screen.
     */
    private var cleared = false
    /**
     * Stops the startTimer loop once the game time is reached; onResumed resets it so a new timer
     * can run.
     */
    internal var refreshing = false
    /**
     * The timer job most recently launched by onResumed.
     */
    private var countdownJob: Job? = null
    /**
     * Collection of the user flow started in init; logout cancels it.
     */
    private var loginObserverJob: Job? = null

    /**
     * Starts at Loading until init or the timer emits NoGame, InOneDay or MoreThanOneDay.
     */
    internal val countdownState = MutableStateFlow<CountdownState>(CountdownState.Loading)
    val countdownStateFlow = countdownState.asStateFlow()

    private val userData = MutableStateFlow<Customer?>(null)
    val userDataFlow = userData.asStateFlow()

    /**
     * Empty until init formats the game time; startTimer later replaces it with the remaining
     * time.
     */
    private val countdownText = MutableStateFlow("")
    val countdownTextFlow = countdownText.asStateFlow()

    init {
        viewModelScope.launch {
            // LocalDateTime.MIN marks that no game is scheduled; NoGame is emitted, but the
            // formatting below still runs.
            if(nextGameDateTime == LocalDateTime.MIN) {
                countdownState.emit(CountdownState.NoGame)
            }
            // Any failure reading or applying the format string is logged and also yields NoGame,
            // leaving the text empty.
            runCatching {
                countdownText.emit(createDateFormatter(stringsRepository.getString(R.string.lobby_countdown_datetime_format)).format(nextGameDateTime))
            }.onFailure {
                Timber.e(it, "Error occurred when parsing next game date time")
                countdownState.emit(CountdownState.NoGame)
            }
        }

        // Reads the user in cache load mode; each emitted result is handled on viewModelScope
        // until the job is cancelled.
        loginObserverJob = getUserUseCase(GetUserUseCase.Params(LoadMode.Cache))
            .onEach { result ->
                when (result) {
                    is StoreResult.Data -> {
                        when (val userData = result.data) {
                            is UserDetailsResult.Success -> {
                                // The qualified name is needed because the local userData shadows
                                // the property.
                                this@LobbyViewModel.userData.value = userData.user
                            }
                            // A logged-out user is treated as an auth error and sent to the error
                            // screen.
                            UserDetailsResult.LoggedOut -> {
                                navigator.navController {
                                    navigateToError(this, AlrovexError.AuthError)
                                }
                            }
                        }
                    }
                    is StoreResult.Error -> {
                        Timber.e(result.error, "Error when getting user data")
                        // Only API errors are mapped to an auth error; any other failure shows an
                        // alert whose callback calls finish.
                        if (result.error is AlrovexError.ApiError) {
                            navigator.navController {
                                navigateToError(this, AlrovexError.AuthError)
                            }
                        } else {
                            navigator.showAlert { it.finish() }
                        }
                    }
                    is StoreResult.Loading, is StoreResult.NoNewData -> {
                        // no-op
                    }
                }
            }.launchIn(viewModelScope)
    }

    override fun onPaused() {
        // Stops the countdown while paused.
        countdownJob?.cancel()
        cleared = true
    }

    override fun onResumed() {
        viewModelScope.launch {
            // Coming back after a pause sends the user to the splash screen and removes the lobby
            // from the back stack.
            if (cleared) {
                navigator.navController {
                    navigate(R.id.fragmentSplash, null, NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(R.id.lobbyFragment, true)
                        .build())
                }
            }
        }
        // The timer only runs when a game is scheduled.
        if (nextGameDateTime != LocalDateTime.MIN) {
            // Cleared so the loop condition in startTimer lets the new timer run.
            refreshing = false
            // The new timer is started before the previous one is cancelled
            val timerJob = viewModelScope.launch { StartTimerJob(this@LobbyViewModel)() }
            // countdownJob then refers only to the newest timer, which is the one onPaused
            // cancels.
            countdownJob?.cancel()
            countdownJob = timerJob
        }
    }

    fun logout() {
        viewModelScope.launch {
            // Cancelled first so no later user result can navigate to the error screen during
            // logout.
            loginObserverJob?.cancel()
            logoutUseCase.invoke()
            // After logout completes, an alert is shown whose callback calls finish.
            showAlert { it.finish() }
        }
    }

    private suspend fun startTimer() {
        // Each pass recomputes the remaining time from the clock, so a late tick does not make the
        // countdown drift.
        while (!refreshing && coroutineContext.isActive) {
            val now = LocalDateTime.now()
            // Whole seconds until the game; zero or a negative value means the game time has
            // arrived.
            var durationSeconds = Duration.between(now, nextGameDateTime).seconds
            if (durationSeconds > 0) {
                // Strictly more than one day; exactly 86400 seconds falls to the branch below and
                // shows "24 hrs".
                if (durationSeconds > 86400) {
                    // The day text comes from a localized format pattern applied to the game time.
                    val dayOfWeek = createDateFormatter(stringsRepository.getString(R.string.lobby_countdown_day_of_week_format)).format(nextGameDateTime)
                    // Takes the full duration less one day, then adds 24 hours back; now 10:00 and
                    // game 18:15 the next day give 8h15m, shown as "32 hrs 15 mins".
                    val timeDiff1 = Duration.between(now, nextGameDateTime).minusDays(1)
                    var hoursDiff=timeDiff1.toHours()
                    val minutesDiff=timeDiff1.toMinutesPart()

                    hoursDiff+=24
                    var dateText=""
                    // Minutes are left out when zero; 48 h 0 m remaining gives the day text
                    // followed by "48 hrs".
                    if (hoursDiff>0 && minutesDiff>0){
                        dateText= "$dayOfWeek $hoursDiff hrs $minutesDiff mins"
                    }else if (hoursDiff>0){
                        dateText= "$dayOfWeek $hoursDiff hrs"
                    }else if ( hoursDiff<=0 && minutesDiff>0){
                        dateText="$dayOfWeek $minutesDiff mins"
                    }else{
                        dateText="$dayOfWeek"
                    }
                    countdownText.emit(dateText)
                    // The state carries only the day text; the full countdown goes to the text
                    // flow.
                    countdownState.emit(CountdownState.MoreThanOneDay(dayOfWeek))
                }else{
                    // Less than one day
                    val hours = durationSeconds / 3600
                    durationSeconds -= (hours * 3600)
                    val minutes = (durationSeconds / 60).toInt()
                    durationSeconds -= (minutes * 60)
                    val seconds = durationSeconds.toInt()
                    // Whenever minutes are nonzero, the text shows hours, minutes and seconds; the
                    // shorter form goes only to the debug log.
                    if(minutes>0 && seconds>0) {
                        val format2="$hours hrs $minutes mins"
                        Timber.d("HRSDATA==>$format2")
                        countdownText.emit("$hours hrs $minutes mins $seconds seconds")
                    }else if(minutes>0) {
                        val format2="$hours hrs $minutes mins"
                        Timber.d("HRSDATA==>$format2")
                        countdownText.emit("$hours hrs $minutes mins $seconds seconds")
                    }else if(seconds>0) {
                        // Reached only with zero minutes; hours are shown when present, otherwise
                        // the leading space is part of the text.
                        countdownText.emit(if (hours > 0) "$hours hrs $seconds seconds" else " $seconds seconds")
                    }else{
                        // Zero minutes and zero seconds; for example, 7200 s gives "2 hrs".
                        countdownText.emit("$hours hrs")
                    }
                    // Hours are at most 24 here, so toInt cannot overflow.
                    countdownState.emit(CountdownState.InOneDay(hours.toInt(), minutes, seconds))
                }
            } else {
                // On the first pass at or past the game time, the state returns to Loading with
                // empty text and the loop ends.
                if (!refreshing) {
                    refreshing = true
                    countdownState.emit(CountdownState.Loading)
                    countdownText.emit("")
                }
                break
            }

            // This will roundoff the time to nearest second
            val diff = 1000L - (System.currentTimeMillis() % 1000)
            // For example, at 300 ms past a second this waits 700 ms, so the next pass lands on a
            // whole second.
            delay(diff)
        }
        // When the loop ended because the game time was reached, the current countdown job is
        // cancelled as well.
        if(refreshing) {
            countdownJob?.cancel()
        }
    }
}

/**
 * Replaces the lobby with the error screen, passing the error under "alrovexError".
 */
private fun navigateToError(navController: NavController, alrovexError: AlrovexError) {
    // Single-top navigation and popping the lobby inclusively keep the lobby out of the back stack
    // behind the error screen.
    val navOptions = NavOptions.Builder()
        .setLaunchSingleTop(true)
        .setPopUpTo(R.id.lobbyFragment, true)
        .build()
    val bundle = Bundle()
    // Checks the declared AlrovexError class, not the runtime instance, to pick Parcelable or
    // Serializable; neither throws.
    if (Parcelable::class.java.isAssignableFrom(AlrovexError::class.java)) {
        bundle.putParcelable("alrovexError", alrovexError as Parcelable)
    } else {
        if (!Serializable::class.java.isAssignableFrom(AlrovexError::class.java)) {
            throw UnsupportedOperationException(AlrovexError::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        bundle.putSerializable("alrovexError", alrovexError as Serializable)
    }
    // Navigates with the toError id, carrying the error bundle and the options above.
    navController.navigate(R.id.toError, bundle, navOptions)
}
