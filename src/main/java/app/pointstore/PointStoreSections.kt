/*
 * Builds the top of the point-store list: a leading spacer, an optional points-balance banner, and
 * a sticky row of section tabs. addTabItems adds these as lazy list items and hands the balance to
 * showPointsBalance and the selection to showTabs. showTabs draws one showTabButton per StoreTab
 * value. Selection is not stored here: a tap only calls onSelect, so the caller must pass the new
 * tab back in as selectedTab before the highlight and indicator move.
 */
package app.pointstore

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import pointstore.StoreTab
import app.ui.AppColors3
import app.ui.AppTextStyles

@Composable
fun showPointsBalance(points: Int, pointsFormatter: (Int) -> String) {
    // Fixed 72dp band with both lines centred, so the banner height does not depend on the text.
    Column(
        modifier = Modifier
            .height(72.dp)
            .fillMaxWidth()
            .background(AppColors3.Points.Background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.point_store_you_currently_have),
            color = Color.White,
            style = AppTextStyles.pointsLabel
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The null contentDescription makes screen readers skip the icon, since the text
            // beside it already gives the count.
            Image(
                painter = painterResource(2131231214),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The number goes through the caller's formatter, and the same points value picks the
            // plural form and fills its argument; for points = 1, the text is formatter(1), a
            // space, then the singular form of msg_points.
            Text(
                text = pointsFormatter(points) + " " + pluralStringResource(
                    R.plurals.msg_points,
                    points,
                    points
                ), color = Color.White, style = AppTextStyles.pointsValue
            )
        }
    }
}

@Composable
fun showTabs(section: StoreTab, onSelect: (StoreTab) -> Unit) {
    // Both selectedTabIndex and the indicator use the ordinal as an index into tabPositions. This
    // lines up only because the loop below emits exactly one tab per value, in the order
    // StoreTab.values() returns them.
    ScrollableTabRow(
        selectedTabIndex = section.ordinal,
        backgroundColor = Color.White,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[section.ordinal]))
        }
    ) {
        // One tab per store section
        StoreTab.values().forEach { tab ->
            showTabButton(tab, tab == section, onSelect)
        }
    }
}

@Composable
fun showTabButton(section: StoreTab, selected: Boolean, onSelect: (StoreTab) -> Unit){
    Tab(selected = selected, onClick = {
        onSelect(section)
    }, modifier = Modifier.height(60.dp)) {
        Spacer(modifier = Modifier.height(12.dp))

        Row {
            Spacer(modifier = Modifier.width(16.dp))
            // The when is used as an expression over the enum with no else branch, so a new
            // StoreTab value will not compile until it gets a label here.
            Text(stringResource(when (section) {
                StoreTab.PointStore -> R.string.point_store_tab_pointstore
                StoreTab.Faq -> R.string.point_store_tab_faq
                StoreTab.HowToEarnPoints -> R.string.point_store_tab_how_to_earn_points
                StoreTab.AboutThePointStore -> R.string.point_store_tab_about_the_pointstore
            }), textAlign = TextAlign.Center, maxLines = 1,
                style = if (selected) AppTextStyles.emphasized else AppTextStyles.regular)
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}

/**
 * The opt-in is needed for stickyHeader below, which is still marked experimental in foundation.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun LazyListScope.addTabItems(points: Int?, pointsFormatter: (Int) -> String, selectedTab: StoreTab, tabChanged: (StoreTab) -> Unit) {
    item {
        Spacer(modifier = Modifier.height(16.dp))
    }
    // When points is null, no banner item is added, and the list goes straight from the spacer to
    // the tabs.
    if(points != null){
        item {
            showPointsBalance(points, pointsFormatter)
        }
    }
    // As a sticky header, the tab row stays pinned at the top of the list while the items after it
    // scroll underneath.
    stickyHeader {
        showTabs(selectedTab, tabChanged)
    }
}
