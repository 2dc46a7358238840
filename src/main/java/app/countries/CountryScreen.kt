/*
 * Shows a selectable list of countries as a sheet: a handle bar, then a rounded surface holding
 * one row per country with a flag, the name and an animated check mark. CountryList owns the
 * layout and scroll state, and reports taps through onCountryClick. It decides which row is
 * selected by equality with selectedCountry and hands that to each CountryRow. The two padding
 * objects keep the handle below the status bar and the list clear of the keyboard and navigation
 * bars. Both read window insets, so they are built with composed and resolve only inside
 * composition.
 */
package app.countries

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import personal.PersonalInformationCountry
import app.ui.AppColors3
import app.ui.AppTextStyles

/**
 * Passing a state lets the caller read or restore the scroll position; otherwise one is remembered
 * here. No item key is given, so rows are keyed by index.
 */
@Composable
fun CountryList(
    countries: List<PersonalInformationCountry>,
    selectedCountry: PersonalInformationCountry?,
    onCountryClick: (PersonalInformationCountry) -> Unit,
    state: LazyListState = rememberLazyListState()
) {
    //Build screen
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 8dp gaps surround the handle bar, whose modifier order matters: status bar padding
        // comes first, so the 56dp bar is drawn below it, and the 8dp vertical padding after
        // background gives the otherwise empty box a drawn height of 16dp.
        Spacer(modifier = Modifier.height(8.dp))

        // Rounded bar above the list
        Box(
            modifier = ScreenPaddingModifier.apply(Modifier)
                .width(56.dp)
                .background(AppColors3.Sheet.handle, RoundedCornerShape(50))
                .padding(vertical = 8.dp)
                .align(Alignment.CenterHorizontally)
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Only the top corners are rounded, so the list's lower edge stays square.
        Surface(shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)) {
            // Side and bottom insets pad the list itself, while contentPadding adds 8dp inside the
            // scrolling area so the first and last rows are not flush with its edges.
            LazyColumn(
                modifier = ItemPaddingModifier.apply(Modifier),
                state = state,
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {
                items(count = countries.size) { index ->
                    val country = countries[index]
                    // A row is selected when its country equals selectedCountry by ==, so a null
                    // selectedCountry marks no row. Each lambda captures its own country, so a tap
                    // reports that row's item.
                    CountryRow(
                        country = country,
                        selected = country == selectedCountry,
                        onClick = { onCountryClick(country) }
                    )
                }
            }
        }
    }
}

/**
 * Draws one 64dp tall, full-width tappable row, deriving the flag text from isoCode2 on each
 * composition.
 */
@Composable
fun CountryRow(
    country: PersonalInformationCountry,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Turns a two-letter code into its pair of regional indicator symbols
    val flag =
        if (country.isoCode2.length == 2) {
            // Uppercasing lets lower-case codes work: "us" becomes "US", 'U' (85) gives 85 - 65 +
            // 0x1F1E6 = 0x1F1FA and 'S' gives 0x1F1F8, the regional indicators U and S that render
            // together as one flag.
            with(country.isoCode2.uppercase()) {
                val unicodeA = 0x1F1E6
                val firstLetter = Character.codePointAt(this, 0) - 'A'.code + unicodeA
                val secondLetter = Character.codePointAt(this, 1) - 'A'.code + unicodeA

                val char1 = Character.isLetter(get(0))
                val char2 = Character.isLetter(get(1))

                // The code points are computed first but used only when both characters are
                // letters; a code such as "1A" falls back to the raw text, as does any code not
                // exactly two characters long, including an empty one.
                if (char1 && char2) {
                    String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
                } else {
                    country.isoCode2
                }
            }
        } else {
            country.isoCode2
        }

    Box(
        modifier = modifier
            .height(64.dp)
            .fillMaxWidth()
            .clickable { onClick() }
    ) {
        Row(
            modifier = modifier
                .fillMaxHeight()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = flag, style = AppTextStyles.flag)
            Spacer(Modifier.width(16.dp))
            // weight(1f) gives the name all the width left over, which pushes the check column to
            // the right edge.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                Text(text = country.name, style = AppTextStyles.item)
            }
            Spacer(Modifier.width(16.dp))
            // The fixed 16dp width keeps the name's space unchanged while the check mark animates
            // between 0 and 16sp.
            Box(
                modifier = Modifier.width(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The check mark grows in when selected and shrinks away otherwise
                val checkSize by animateIntAsState(if (selected) 16 else 0)
                Text(text = "\u2714", style = AppTextStyles.item.copy(fontSize = checkSize.sp))
            }
        }
    }
}

/**
 * Wrapping in composed lets a plain Modifier chain read LocalWindowInsets and remember padding
 * values, which only work during composition; apply puts this padding ahead of whatever modifiers
 * follow.
 */
object ScreenPaddingModifier {
    // Pads the top by the status bar height
    fun apply(modifier: Modifier): Modifier = modifier.composed {
        padding(
            rememberInsetsPaddingValues(
                insets = LocalWindowInsets.current.statusBars,
                applyTop = true,
            )
        )
    }
}
