/*
 * Shows a country list under a small handle bar and marks the selected row with a check mark whose
 * size animates. CountryList places the list on a surface with rounded top corners and renders
 * each entry through CountryItem. It passes taps back through onCountryClick, so the caller owns
 * the selection and the scroll state. Window insets keep the handle below the status bar and keep
 * the list clear of the side edges, the keyboard and the navigation bar.
 */
package app.address

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.address.model.AddressCountry
import app.model2.addressCountryFlag
import app.ui.AppColors3
import app.ui.AppTextStyles
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

@Composable
fun CountryList(
    countries: List<AddressCountry>,
    selectedCountry: AddressCountry?,
    onCountryClick: (AddressCountry) -> Unit,
    state: LazyListState = rememberLazyListState()
) {
    Column {
        Spacer(Modifier.height(8.dp))
        // The top padding comes before the background, so the status bar area stays undrawn. The
        // box has no content, so its 8dp vertical padding gives the handle a visible height of
        // 16dp and a width of 56dp.
        Box(
            Modifier
                .composed {
                    // Padding taken from the current window insets
                    padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, false, true, false, false))
                }
                .width(56.dp)
                .background(AppColors3.Sheet.handle, RoundedCornerShape(50))
                .padding(vertical = 8.dp)
                .align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(8.dp))
        Surface(shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)) {
            LazyColumn(
                Modifier.composed {
                    // Both inset types are read from the same LocalWindowInsets, so the list
                    // padding tracks both the keyboard and the navigation bar.
                    val firstInsets = LocalWindowInsets.current.ime
                    val secondInsets = LocalWindowInsets.current.navigationBars
                    // Both inset types combined into one, kept across recompositions
                    val combinedInsets = remember(firstInsets, secondInsets) {
                        derivedWindowInsetsTypeOf(firstInsets, secondInsets)
                    }
                    // Pads start, end and bottom but not top, because the handle above already
                    // takes the status bar inset.
                    padding(rememberInsetsPaddingValues(combinedInsets, true, false, true, true))
                },
                state = state,
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {
                // Rows are keyed by position only. Each row is compared to selectedCountry with
                // ==, so a null selection marks no row.
                items(countries.size) { index ->
                    val c = countries[index]
                    CountryItem(
                        c,
                        c == selectedCountry,
                        onClick = { onCountryClick(c) }
                    )
                }
            }
        }
    }
}

@Composable
private fun CountryItem(
    country: AddressCountry,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier
            .height(64.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        Row(
            modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(country.addressCountryFlag(), style = AppTextStyles.flag)
            Spacer(Modifier.width(16.dp))
            Box(Modifier.weight(1f)) {
                Text(country.name, style = AppTextStyles.body)
            }
            Spacer(Modifier.width(16.dp))
            // The fixed 16dp box keeps the name column the same width while the check mark grows
            // from 0 to 16sp or shrinks back as isSelected changes.
            Box(Modifier.width(16.dp), contentAlignment = Alignment.Center) {
                Text(
                    text = "✔",
                    style = AppTextStyles.body.copy(
                        fontSize = animateIntAsState(if (isSelected) 16 else 0).value.sp
                    )
                )
            }
        }
    }
}
