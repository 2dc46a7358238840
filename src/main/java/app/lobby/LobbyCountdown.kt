/*
 * Renders the lobby's countdown area in Compose. CountdownContent picks one of three layouts from
 * a CountdownState: a running hours/minutes/seconds timer, a weekday for games more than a day
 * away, or a stay-tuned greeting when no game is set. The timer digits and the weekday both fit
 * their text to the available width. They do this by shrinking the font in 10% steps inside
 * onTextLayout and hiding the text until a layout fits. PlayerNameButton is a separate clickable
 * block of icon and name, where the column and the icon share one interaction source and click
 * handler.
 */
package app.lobby

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovex.client.R
import app.ui.IconButton
import color.TextStyles

@Composable
fun CountdownContent(
    countdownState: CountdownState,
    nextGame: String,
    userName: String,
) {
    // NoGame and Loading are matched by equality, InOneDay and MoreThanOneDay by type so their
    // fields are smart-cast for the callees; Loading and any unmatched state draw nothing in this
    // slot.
    when {
        countdownState == CountdownState.NoGame -> StayTunedMessage(userName)
        countdownState is CountdownState.InOneDay -> RunningCountdown(countdownState, nextGame)
        countdownState is CountdownState.MoreThanOneDay -> ScheduledGameDate(countdownState, nextGame)
        countdownState == CountdownState.Loading -> {}
        else -> {}
    }
}

@Composable
fun RunningCountdown(
    state: CountdownState.InOneDay,
    nextGame: String? = "",
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.lobby_next_game_starts_in_label),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = TextStyles.label
        )
        Row(
            modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth()
        ) {
            // Leading zero units are dropped: hours appear only when positive, so with 0 hours the
            // row starts at minutes.
            if (state.hours > 0) {
                // Each visible unit gets weight 1f, so two units split the row in halves and three
                // in thirds.
                Box(modifier = Modifier.weight(1f)) {
                    CountdownUnit(
                        modifier = Modifier.align(Alignment.Center),
                        value = state.hours,
                        unit = stringResource(R.string.lobby_hours_label)
                    )
                }
            }
            // Minutes stay visible while hours are shown, even at zero, so 1 h 0 m 5 s reads 01 00
            // 05, while 0 h 0 m 12 s shows only the seconds box.
            if (state.minutes > 0 || state.hours > 0) {
                Box(modifier = Modifier.weight(1f)) {
                    CountdownUnit(
                        modifier = Modifier.align(Alignment.Center),
                        value = state.minutes,
                        unit = stringResource(R.string.lobby_minutes_label)
                    )
                }
            }
            // Seconds are always shown, including 00, so the row is never empty.
            Box(modifier = Modifier.weight(1f)) {
                CountdownUnit(
                    modifier = Modifier.align(Alignment.Center),
                    value = state.seconds,
                    unit = stringResource(R.string.lobby_seconds_label)
                )
            }
        }
        Spacer(modifier = Modifier.height(48.dp))
        // The next-game text gets a fixed symbol suffix and a trailing newline, which adds an
        // empty line below it.
        Text(
            text = nextGame + " \uD83D\uDDD3\uFE0F\n",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = TextStyles.label
        )
    }
}

@Composable
fun CountdownUnit(
    modifier: Modifier = Modifier,
    value: Int,
    unit: String
) {
    // Pads to at least two digits: 5 becomes 05, while 123 stays 123 and may then need the font
    // shrinking below.
    val format = remember { "%02d" }
    // Kept false until a layout fits, so overflowing intermediate sizes are never drawn.
    var readyToDraw by remember { mutableStateOf(false) }
    // Remembered without a key, so a shrunk size persists across later values of the same unit
    // instead of resetting.
    val (textStyle, updateTextStyle) = remember { mutableStateOf(TextStyles.countdownValue) }
    Box(modifier = modifier) {
        // A 100 sp offset converted through the current density, so the unit label stays below the
        // value text and follows the font-scale setting.
        val unitTopPadding = with(LocalDensity.current) { 100.sp.toDp() }
        Text(
            text = format.format(value),
            modifier = Modifier
                .align(Alignment.Center)
                .drawWithContent {
                    if (readyToDraw) {
                        drawContent()
                    }
                },
            textAlign = TextAlign.Center,
            softWrap = false,
            maxLines = 1,
            // Shrinks the font until the value fits on one line; drawing waits until then.
            onTextLayout = {
                if (it.didOverflowWidth) {
                    // Each overflow multiplies the size by 0.9, which changes state, recomposes
                    // and lays out again; a size s goes to 0.9s, then 0.81s, and so on until the
                    // text fits the width.
                    updateTextStyle(textStyle.copy(fontSize = textStyle.fontSize * 0.9))
                } else {
                    // Once set it stays true, so later relayouts draw at once.
                    readyToDraw = true
                }
            },
            style = textStyle
        )
        // Placed at the top of the same box and pushed down by padding, so it sits at a fixed
        // offset under the value text.
        Text(
            text = unit,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = unitTopPadding),
            textAlign = TextAlign.Center,
            style = TextStyles.countdownUnit
        )
    }
}

@Composable
fun ScheduledGameDate(
    state: CountdownState.MoreThanOneDay,
    nextGame: String? = "",
) {
    // The 32 dp padding on both sides narrows the width the weekday must fit into.
    Column(modifier = Modifier.fillMaxWidth().padding(start = 32.dp, end = 32.dp)) {
        Text(
            text = stringResource(R.string.lobby_next_game_starts_on_label),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = TextStyles.label
        )
        // Same fit-then-draw scheme as CountdownUnit, applied here to the weekday string with the
        // date style.
        var readyToDraw by remember { mutableStateOf(false) }
        val (textStyle, updateTextStyle) = remember { mutableStateOf(TextStyles.dateValue) }
        Text(
            text = state.dayOfWeek,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .drawWithContent {
                    if (readyToDraw) {
                        drawContent()
                    }
                },
            textAlign = TextAlign.Center,
            softWrap = false,
            maxLines = 1,
            // Shrinks the font until the date fits on one line; drawing waits until then.
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.didOverflowWidth) {
                    // Shrinks by 10% per overflowing layout pass; a long weekday on a narrow
                    // screen may take several passes before it is drawn.
                    updateTextStyle(textStyle.copy(fontSize = textStyle.fontSize * 0.9))
                } else {
                    readyToDraw = true
                }
            },
            style = textStyle
        )
        Spacer(modifier = Modifier.height(48.dp))
        Text(
            text = nextGame + " \uD83D\uDDD3\uFE0F\n",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = TextStyles.label
        )
    }
}

@Composable
fun StayTunedMessage(userName: String) {
    // The greeting is centered by alignment; the second text relies on TextAlign.Center alone,
    // which centers lines within its own measured width.
    Column(modifier = Modifier.padding(horizontal = 32.dp).fillMaxWidth()) {
        // userName fills the placeholder of the formatted string resource.
        Text(
            text = stringResource(R.string.lobby_stay_tuned_first_name_label, userName),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = TextStyles.greeting
        )
        Text(
            text = stringResource(R.string.lobby_next_game_announcement_date_label),
            textAlign = TextAlign.Center,
            style = TextStyles.label
        )
    }
}

@Suppress("DEPRECATION_ERROR")
@Composable
fun PlayerNameButton(
    fullName: String,
    modifier: Modifier,
    onClick: () -> Unit
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // One interaction source is shared by the clickable column and the IconButton, and both
        // receive the same onClick.
        val interactionSource = remember { MutableInteractionSource() }

        // wrapContentWidth limits the click area to the icon and name rather than the full width,
        // while the unbounded ripple may draw beyond that area.
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .align(Alignment.CenterHorizontally)
                .clickable(
                    interactionSource = interactionSource,
                    indication = rememberRipple(bounded = false),
                    onClick = { onClick() }
                )
        ) {
            Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                IconButton(onClick, interactionSource)
            }
            Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Text(
                    text = fullName,
                    textAlign = TextAlign.Center,
                    style = TextStyles.name
                )
            }
        }
    }
}
