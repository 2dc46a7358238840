package app.lobby

import android.app.Activity
import app.format2.createDateFormatter
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

class StartTimerJob(
    private val viewModel: LobbyViewModel,
) {

    /**
     * Runs until the calling coroutine is cancelled: the ticking flow never completes, so collect
     * never returns on its own.
     */
    suspend operator fun invoke() {
        flow {
            while (true) {
                emit(LocalDateTime.now())
                // Ticks roughly once per second; delay is where cancellation takes effect and ends
                // the loop.
                delay(1000)
            }
        }.let { flow -> TimeLeftFlow(flow, viewModel).distinctUntilChanged() }
            .collect(TimerStateCollector(viewModel))
    }

    /**
     * A single shared instance handed to openBingoScreen, which gets the activity to finish.
     */
    object FinishActivityAction : (Activity) -> Unit {
        override fun invoke(activity: Activity) {
            activity.finish()
        }
    }

    /**
     * Emits a [CountdownState] value to the [CountdownState] flow.
     * This object represents a collector for the [CountdownState] flow.
     *
     * @param viewModel The [LobbyViewModel] instance used for emitting the value.
     */
    private class TimerStateCollector(
        private val viewModel: LobbyViewModel,
    ) : FlowCollector<CountdownState> {
    
        override suspend fun emit(value: CountdownState) {
            viewModel.countdownState.emit(value)
        }
    }

    /**
     * A custom [Flow] implementation that calculates the time left until the next game.
     * This flow maps the incoming [LocalDateTime] values to [CountdownState] values
     * representing the time left until the next game.
     */
    private class TimeLeftFlow(
        private val source: Flow<LocalDateTime>,
        private val viewModel: LobbyViewModel,
    ) : Flow<CountdownState> {
        override suspend fun collect(collector: FlowCollector<CountdownState>) {
            source.collect { currentDateTime ->
                val secondsToGo =
                    currentDateTime.until(viewModel.nextGameDateTime, ChronoUnit.SECONDS)

                // Once the threshold is reached, the bingo screen is opened a single time
                if (secondsToGo <= viewModel.config.getCacheTimeout().seconds) {
                    // refreshing is never cleared here, so the bingo screen opens once even though
                    // every later tick is still under the threshold.
                    if(viewModel.refreshing.not()){
                        viewModel.refreshing = true
                        viewModel.navigator.showProgress(
                            FinishActivityAction
                        )
                    }
                }

                // 86400 seconds or more shows only the weekday name of the next game instead of a
                // clock.
                val countDownState = if (secondsToGo >= SECONDS_PER_DAY.toLong()) {
                    val displayDate =
                        createDateFormatter("EEEE").format(viewModel.nextGameDateTime)
                    CountdownState.MoreThanOneDay(displayDate)
                } else {
                    // For example, 3725 seconds gives 1 hour, 125 % 60 = 5 seconds and 125 / 60 =
                    // 2 minutes. A past start time gives negative values, because % keeps the
                    // sign.
                    val hours = (secondsToGo / SECONDS_PER_HOUR)
                    val minutes = (secondsToGo % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
                    val seconds = (secondsToGo % SECONDS_PER_HOUR) % SECONDS_PER_MINUTE
                    CountdownState.InOneDay(
                        hours.toInt(),
                        minutes.toInt(),
                        seconds.toInt(),
                    )
                }
                // Emitting continues after the bingo screen opens, so the countdown keeps
                // updating.
                collector.emit(value = countDownState)
            }
        }
    }

    companion object {
        /**
         * This is a Long so that arithmetic with secondsToGo stays in Long. SECONDS_PER_DAY is
         * 86400.
         */
        const val SECONDS_PER_HOUR: Long = 60 * 60L
        const val SECONDS_PER_MINUTE = 60
        private const val SECONDS_PER_DAY = SECONDS_PER_HOUR * 24
    }
}
