/*
 * Draws the error screen: a header with a back action, then, for error states, a centred block of
 * emoji, title, optional subtitle, description and optional button. ErrorScreen chooses which
 * ErrorState fields to pass, and ErrorContent lays them out. ErrorContent shows the subtitle and
 * button only when their strings are non-null. Both click callbacks come from the caller, and the
 * only state kept here is the scroll position.
 */
package auth.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.navigationBarsWithImePadding
import com.google.accompanist.insets.statusBarsPadding
import app.ui.AppColors3
import app.ui.AppTextStyles
import app.ui.PoppinsFonts
import app.ui.ScreenHeader

@Composable
fun ErrorScreen(
    viewState:ErrorState,
    onButtonClick:()->Unit = {},
    onBackClick: () -> Unit = {},
) {

    // Remembered, so the scroll offset survives recomposition.
    val scrollState = rememberScrollState()
    // The inset paddings keep content clear of the status bar, the navigation bar and the
    // keyboard. With reverseScrolling, a scroll value of 0 means the bottom, so overflowing
    // content opens showing its end, where the button is.
    Column (
        Modifier
            .fillMaxHeight()
            .statusBarsPadding()
            .navigationBarsWithImePadding()
            .verticalScroll(scrollState, reverseScrolling = true)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ScreenHeader is emitted before the state check, so it shows for every state, including
        // Idle.
        ScreenHeader(onBackClick = onBackClick, color = AppColors3.Toolbar.Value)

        // AuthError passes no secondaryHeader, so its subtitle never shows, while MediaError and
        // NetworkError pass theirs. Any state not listed falls to the empty else branch and shows
        // only the header.
        when (viewState){
            is ErrorState.AuthError -> ErrorContent(
                viewState.header,
                viewState.description,
                buttonText = viewState.buttonText,
                onButtonClick = onButtonClick
            )
            is ErrorState.MediaError -> ErrorContent(
                viewState.header,
                viewState.description,
                buttonText = viewState.buttonText,
                onButtonClick = onButtonClick,
                secondaryHeader = viewState.secondaryHeader
            )
            is ErrorState.NetworkError -> ErrorContent(
                viewState.header,
                viewState.description,
                buttonText = viewState.buttonText,
                onButtonClick = onButtonClick,
                secondaryHeader = viewState.secondaryHeader
            )
            // Nothing more is drawn for this state
            is ErrorState.Idle -> return
            else -> {}
        }
    }
}

/**
 * Lays out a fixed vertical order: emoji, title, subtitle, 8dp gap, description, 16dp gap, button,
 * 32dp gap. The default onButtonClick does nothing, and a null buttonText removes the button
 * entirely.
 */
@Composable
fun ErrorContent(
    header: String,
    description: String,
    onButtonClick:()->Unit = {},
    secondaryHeader: String? = null,
    buttonText: String? = null
) {
    Column {
        // Fixed escape sequence in the Emoji style, the same for every error.
        Text(
            "\uD83D\uDE13",
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTextStyles.Emoji,
        )
        Text(
            header ,
            Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTextStyles.Title,
        )

        // A null value drops only the subtitle, and the 8dp spacer below is drawn either way.
        secondaryHeader?.let {
            Text(
                secondaryHeader,
                Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTextStyles.Subtitle,
            )
        }

        Spacer(Modifier.height(8.dp))

        Text(
            description,
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTextStyles.Body,
        )

        Spacer(Modifier.height(16.dp))

        // The button appears only when buttonText is non-null, but the 16dp spacer before it and
        // the 32dp spacer after it stay.
        buttonText?.let {
            // Full width at a fixed 48dp height, with colours from AppColors3 instead of the theme
            // defaults.
            Button(
                onClick = onButtonClick,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .height(48.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors3.Palette.Primary,
                    contentColor = Color.White,
                    disabledBackgroundColor = AppColors3.Foreground.Disabled,
                    disabledContentColor = Color.White
                ),
            ) {
                // The label sets its size, weight and font family directly instead of taking a
                // style from AppTextStyles.
                Text(
                    text = it,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = PoppinsFonts.poppinsBold
                )
            }
        }

        // Keeps a 32dp gap under the last element.
        Spacer(Modifier.height(32.dp))
    }
}
