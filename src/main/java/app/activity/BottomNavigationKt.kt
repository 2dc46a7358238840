/*
 * Draws a Material bottom bar with a shop tab, an optional bingo tab and a menu tab, each built by
 * the RowScope item helper below. The bar holds no selection state of its own: each tab's
 * highlight comes from comparing the passed NavRoot with that tab's root, and taps report a root
 * back through the callback. The caller must therefore recompose with a new selectedNavigation
 * value for the highlight to move.
 */
package app.activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation3.NavRoot
import app.ui.AppColors3
import app.ui.NavigationTextStyles
import com.alrovex.client.R
import androidx.compose.material.BottomNavigation as MaterialBottomNavigation
import androidx.compose.material.BottomNavigationItem as MaterialBottomNavigationItem

@Composable
fun BottomNavigation(
    selectedNavigation: NavRoot,
    onNavigationSelected: (NavRoot) -> Unit,
    modifier: Modifier = Modifier,
    onReselected: () -> Unit = {},
    showBingo: Boolean,
) {
    // The same container colour applies whether or not any tab is selected.
    val containerColor = AppColors3.Notice.Value

    MaterialBottomNavigation(
        modifier = modifier,
        backgroundColor = containerColor
    ) {
        // The shop tab is highlighted only while selectedNavigation is ShopRoot; if
        // selectedNavigation is any other root, this tab stays plain.
        BottomNavigationItem(
            selected = selectedNavigation == NavRoot.ShopRoot,
            onClick = { onNavigationSelected(NavRoot.ShopRoot) },
            icon = painterResource(R.drawable.ic_shop),
            text = stringResource(R.string.commerce_bottom_navigation_shop)
        )

        // The bingo tab is never shown as selected. Its tap calls onReselected instead of
        // onNavigationSelected, so it reports no NavRoot to the caller.
        if (showBingo) {
            BottomNavigationItem(
                selected = false,
                onClick = { onReselected() },
                icon = painterResource(R.drawable.ic_bingo),
                text = stringResource(R.string.notifications_bingo_label)
            )
        }

        BottomNavigationItem(
            selected = selectedNavigation == NavRoot.MenuRoot,
            onClick = { onNavigationSelected(NavRoot.MenuRoot) },
            icon = painterResource(R.drawable.ic_more),
            text = stringResource(R.string.commerce_bottom_navigation_menu)
        )
    }
}

/**
 * The label defaults to the visible text, so the icon's accessibility description matches the
 * caption unless a caller passes another one.
 */
@Composable
fun RowScope.BottomNavigationItem(
    selected: Boolean,
    icon: Painter,
    text: String,
    label: String = text,
    onClick: () -> Unit,
) {
    val textColor = AppColors3.Notice.Text
    val borderColor = AppColors3.Notice.Border
    // A selected item uses the border colour for its content; an unselected item uses the text
    // colour.
    MaterialBottomNavigationItem(
        selected = selected,
        onClick = onClick,
        icon = {
            Column {
                // Selection indicator drawn above the icon
                if (selected) {
                    // When selected, the 2dp line plus the 6dp spacer add 8dp above the icon, so a
                    // selected item's icon sits lower than an unselected one.
                    Divider(
                        modifier = Modifier.padding(horizontal = 2.dp),
                        color = borderColor,
                        thickness = 2.dp
                    )
                    Spacer(Modifier.height(6.dp))
                }
                // The padding comes after size, so the 4dp bottom gap is taken from inside the
                // 24dp box and leaves 20dp of height for the painter.
                Icon(
                    painter = icon,
                    contentDescription = label,
                    modifier = Modifier
                        .size(24.dp)
                        .padding(bottom = 4.dp)
                        .align(Alignment.CenterHorizontally)
                )
            }
        },
        label = {
            Text(
                text = text,
                style = if (selected) NavigationTextStyles.selected
                else NavigationTextStyles.unselected
            )
        },
        selectedContentColor = borderColor,
        unselectedContentColor = textColor
    )
}
