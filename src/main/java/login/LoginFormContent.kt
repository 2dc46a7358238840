/*
 * Builds the login screen as one scrolling column: logo, welcome and instruction texts, a white
 * card holding the login input, a submit button, and an optional row that offers the other login
 * type. Country data, sheet state, scroll state, coroutine scope and the callbacks are passed
 * unchanged to LoginInputField, so the country picker and typing are handled from there. The
 * column is padded for the status bar, the navigation bar and the keyboard through the two padding
 * modifier objects. The typed text lives in saveable local state seeded from state.form.input,
 * while loading, submit-enabled, error and language-change flags all come from state on each
 * recomposition.
 */
package login

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import com.alrovex.client.auth.ui.login.bottomsheet.SelectorField
import com.alrovex.client.base.ui.LoadState
import com.alrovex.client.domain.model.Country
import components.LoginTypeFieldError
import form.LoginType
import kotlinx.coroutines.CoroutineScope
import app.ui.AppColors3
import app.ui.AppTypography
import color.InputStateSaver
import color.Logo
import color.PrimaryButton

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LoginFormContent(
    verticalScrollState: ScrollState,
    state: LoginUiState,
    onFieldClick: () -> Unit,
    selectedCountry: Country?,
    defaultCountry: Country?,
    onInputChanged: (String) -> Unit,
    sheetState: MutableState<SelectorField?>,
    countries: List<Country>,
    coroutineScope: CoroutineScope,
    scrollState: LazyListState,
    bottomSheetState: ModalBottomSheetState,
    onSubmit: () -> Unit,
) =
    BoxWithConstraints {
        // Fixed vertical gaps reused below: 8 dp between related items, 24 dp around the card and
        // button, and 32 dp closing the column.
        val mediumSpace = Modifier.height(24.dp)
        val smallSpace = Modifier.height(8.dp)
        val huge = Modifier.height(32.dp)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(verticalScrollState, reverseScrolling = true)
                .composed { StatusBarsPaddingModifier(this) }
                .composed { NavigationBarsWithImePaddingModifier(this) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // InputStateSaver lets the TextFieldValue, text and selection, survive recreation;
            // state.form.input is read only on first composition, so later changes to it do not
            // reset the field.
            val inputState = rememberSaveable(saver = InputStateSaver) {
                mutableStateOf(TextFieldValue(state.form.input))
            }

            Logo()
            Text(
                text = stringResource(R.string.authentication_welcome_label),
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.headline,
            )

            Spacer(modifier = smallSpace)

            Text(
                text = stringResource(R.string.authentication_phone_or_email_label),
                modifier = Modifier.padding(horizontal = 24.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.body,
            )
            Spacer(modifier = mediumSpace)

            // One focus manager is shared by the input field and the submit click below.
            val focusManager = LocalFocusManager.current
            // The Box gives the overlay a parent whose size comes from the input card.
            Box {
                Surface(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = Color.White,
                ) {
                    LoginInputField(
                        state,
                        selectedCountry,
                        defaultCountry,
                        inputState,
                        onInputChanged,
                        focusManager,
                        sheetState,
                        countries,
                        coroutineScope,
                        scrollState,
                        bottomSheetState,
                        onSubmit,
                    )
                }

                // Covers the input card while it is busy
                if (state.isLanguageChanging) {
                    // matchParentSize makes the overlay exactly the card's size without affecting
                    // how the Box is measured.
                    Surface(
                        modifier = Modifier.matchParentSize(),
                        shape = RoundedCornerShape(8.dp),
                        color = AppColors3.Overlay.Background,
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }

            Spacer(modifier = mediumSpace)
            // Shows a loading state while state.isLoading, is enabled by state.isSubmitEnabled,
            // and receives maxWidth from BoxWithConstraints as the available width.
            PrimaryButton(
                if (state.isLoading) LoadState.Loading else LoadState.Idle,
                stringResource(R.string.authentication_submit_button_label),
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(),
                state.isSubmitEnabled,
                maxWidth,
                {
                    // Focus is dropped from the input before submitting, so the submit runs with
                    // no field focused.
                    focusManager.clearFocus()
                    onSubmit()
                },
            )
            // The error row is hidden while the language is changing, when the overlay covers the
            // card.
            if (state.form.isError && !state.isLanguageChanging) {
                Spacer(modifier = smallSpace)
                LoginTypeFieldError(
                    otherLoginType = if (state.form.type == LoginType.Email) LoginType.Phone
                    else LoginType.Email,
                    onClick = onFieldClick,
                    enabled = !state.isLoading,
                )
            }
            Spacer(modifier = huge)
        }
    }
