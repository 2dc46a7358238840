/*
 * Shows a country list for a bottom sheet: a drag handle below the status bar, then a rounded
 * surface with a lazy list of rows. Each row shows a flag, the country name with an optional phone
 * code, and an animated check mark. CountryPicker marks a row as selected when its name equals the
 * selected country's name. Taps send the tapped Country to onItemClick. The picker keeps no
 * selection of its own, so the caller must update selected for the mark to move. Passing in
 * listState lets the caller keep or control the scroll position.
 */
package app.country

import android.view.View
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.alrovex.client.domain.model.Country
import app.model2.countryFlag
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.ViewNestedScrollConnection

@Composable
fun CountryPicker(
    countries: List<Country>,
    selected: Country?,
    onItemClick: (Country) -> Unit,
    showPhoneCode: Boolean = false,
    listState: LazyListState = rememberLazyListState()
) {
    Column {
        Spacer(modifier = Modifier.height(8.dp))
        // Drag handle, kept below the status bar
        Box(
            modifier = Modifier
                .composed {
                    // composed lets rememberInsetsPaddingValues, a composable call, run while the
                    // modifier is built. Because the inset padding comes before size, it adds
                    // space above the 4 dp bar rather than shrinking it.
                    padding(
                        rememberInsetsPaddingValues(
                            insets = LocalWindowInsets.current.statusBars,
                            applyTop = true
                        )
                    )
                }
                .size(56.dp, 4.dp)
                .background(AppColors3.Sheet.handle, RoundedCornerShape(50))
                .padding(vertical = 8.dp)
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Surface(
            shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
        ) {
            val view: View = LocalView.current
            // Keyed on the host View, so the connection is rebuilt only when that view changes. It
            // passes the list's nested scroll events to ViewNestedScrollConnection for that view.
            val nestedScrollConnection = remember(view) { ViewNestedScrollConnection(view) }
            LazyColumn(
                modifier = Modifier
                    .composed {
                        // Bottom padding from the navigation-bar insets keeps the last rows clear
                        // of the navigation bar. contentPadding then adds a further 8 dp inside
                        // the scrolling area.
                        padding(
                            rememberInsetsPaddingValues(
                                insets = LocalWindowInsets.current.navigationBars,
                                applyBottom = true
                            )
                        )
                    }
                    .nestedScroll(nestedScrollConnection),
                state = listState,
                contentPadding = PaddingValues(vertical = 8.dp),
            ) {
                // Rows are matched by name, not by identity, so two entries with the same name
                // would both show the check. When selected is null, no row matches.
                items(countries) { country ->
                    CountryItem(
                        country = country,
                        showPhoneCode = showPhoneCode,
                        selected = country.name == selected?.name,
                        onClick = { onItemClick(country) },
                    )
                }
            }
        }
    }
}

@Composable
fun CountryItem(
    country: Country,
    showPhoneCode: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole 64 dp, full-width Box is the click target, so a tap on the side padding also
    // selects the row.
    Box(
        modifier = modifier
            .height(64.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        Row(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = country.countryFlag(), style = AppTypography.flag)
            Spacer(modifier = Modifier.width(16.dp))
            // Weight 1 gives the name all the space left after the flag, the spacers and the check
            // column, which pushes the check to the end of the row.
            Box(modifier = Modifier.weight(1f)) {
                // With showPhoneCode true and a phone code of 49, the text reads the name followed
                // by " (+49)". With it false, only the name shows.
                Text(
                    text = country.name + if (showPhoneCode) " (+${country.countryPhoneCode})" else "",
                    style = AppTypography.body
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // The fixed 16 dp width holds room for the check even when its font size is 0, so
            // names keep their position when the selection changes.
            Box(
                modifier = Modifier.width(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The check mark grows in when selected and shrinks away otherwise
                Text(
                    "\u2714",
                    style = AppTypography.body.copy(
                        fontSize = animateIntAsState(if (selected) 16 else 0).value.sp
                    )
                )
            }
        }
    }
}
