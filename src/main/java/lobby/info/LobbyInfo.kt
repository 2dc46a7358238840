/*
 * Builds two lobby screen pieces that are placed inside a Column: an FAQ sheet and an exit dialog.
 * FaqSheet stacks a white surface with rounded top corners, a scrolling column with a drag handle
 * and four title and description pairs, and a close button layered on top that runs the caller's
 * cancel callback. LobbyExitDialog centres the shared ExitDialog horizontally in the enclosing
 * column and passes its three callbacks through unchanged.
 */
package lobby.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.AppColors3
import app.ui.ExitDialog
import app.ui.showResourceLabel
import app.ui.showResourceText
import app.ui.components.DrawableButton
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.statusBarsPadding
import com.alrovex.client.R

@Composable
fun ColumnScope.FaqSheet(cancel: () -> Unit) {

    // Remembered, so the scroll position survives recomposition for as long as the sheet stays in
    // composition.
    val scrollState = rememberScrollState()

    // Only the top corners are rounded. statusBarsPadding keeps the sheet's top edge below the
    // status bar.
    Surface(
        modifier = Modifier
            .fillMaxSize(fraction = 1f)
            .statusBarsPadding(),
        shape = RoundedCornerShape(
            topStart = 8.dp, topEnd = 8.dp, bottomStart = 0.dp, bottomEnd = 0.dp
        ),
        color = Color.White
    ) {

        // The Box lets the close button overlap the column. The button is declared after the
        // column, so it is drawn above it, and because it sits outside verticalScroll it stays
        // fixed while the FAQ text scrolls.
        Box(
            modifier = Modifier
                .fillMaxSize(fraction = 1f)
        ) {

            // There is no bottom padding here, so the last description ends right at the
            // navigation bar inset. The 16dp end padding matches the close button's inset.
            Column(
                modifier = Modifier
                    .fillMaxSize(fraction = 1f)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .navigationBarsPadding(bottom = true, start = true, end = true)
                    .verticalScroll(state = scrollState)
            ) {

                // Drag handle
                Box(
                    modifier = Modifier
                        .width(64.dp)
                        .height(4.dp)
                        .align(Alignment.CenterHorizontally)
                        .background(AppColors3.Sheet.handle)
                )

                // The 16dp gap between the handle and the first entry is repeated between every
                // FAQ pair.
                Spacer(modifier = Modifier.height(16.dp))

                // Each entry is a title from showResourceText followed by its description from
                // showResourceLabel. To add an entry, add a spacer and another such pair.
                showResourceText(R.string.lobby_info_faq_title_one_label)
                showResourceLabel(R.string.lobby_info_faq_description_one_label)

                Spacer(modifier = Modifier.height(16.dp))

                showResourceText(R.string.lobby_info_faq_title_two_label)
                showResourceLabel(R.string.lobby_info_faq_description_two_label)

                Spacer(modifier = Modifier.height(16.dp))

                showResourceText(R.string.lobby_info_faq_title_three_label)
                showResourceLabel(R.string.lobby_info_faq_description_three_label)

                Spacer(modifier = Modifier.height(16.dp))

                showResourceText(R.string.lobby_info_faq_title_four_label)
                showResourceLabel(R.string.lobby_info_faq_description_four_label)
            }

            // Close button
            DrawableButton(
                R.drawable.ic_close_rounded,
                { cancel.invoke() },
                Modifier
                    .padding(top = 16.dp, end = 16.dp)
                    .align(Alignment.TopEnd),
                null,
                32.dp,
                Color.White
            )
        }
    }
}

@Composable
fun ColumnScope.LobbyExitDialog(logout: () -> Unit, cancel: () -> Unit, exitBingo: () -> Unit) {

    // align comes from the ColumnScope receiver, which is why this function has to be called
    // inside a Column.
    val modifier = Modifier.align(Alignment.CenterHorizontally)

    ExitDialog(
        modifier = modifier,
        logout = logout,
        cancel = cancel,
        exitBingo = exitBingo
    )
}
