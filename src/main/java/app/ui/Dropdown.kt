/*
 * Renders a 56dp outlined field showing a label and the current selection, with a menu listing
 * every item. One remembered Boolean drives the chevron rotation, the border colour and the menu's
 * visibility. Tapping the field opens the menu and the chevron toggles it. Dismissing closes it,
 * and choosing an item closes it through DismissSelectAction before the item is reported.
 */
package app.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import app.ui.AppColors3

/**
 * selectedLabel defaults to itemLabel, so the field and the menu show the same text unless a
 * separate formatter is passed.
 */
@Composable
fun <T> DropdownField(
    items: List<T>,                                 // A list of all items
    selected: T?,                                   // The currently selected item
    onItemSelect: (T) -> Unit,                      // Callback to handle an item selection
    labelText: String,                              // The label for the select dropdown
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    itemLabel: (T) -> String = { it.toString() },
    selectedLabel: (T) -> String = itemLabel,
    highlighted: Boolean = false
) {
    // The open state is local to this composition and is not exposed, so callers cannot open or
    // close the menu themselves.
    val isOpen = remember { mutableStateOf(false) }
    // Animates the chevron between 0 and 180 degrees, turning it upside down while the menu is
    // open.
    val iconRotation by animateFloatAsState(if (isOpen.isExpanded()) 180f else 0f)
    // Highlighted outranks open, so a highlighted field keeps its highlight border even while the
    // menu is shown; changes are animated below.
    val borderColor = when {
        highlighted -> AppColors3.Overlay.Value
        isOpen.isExpanded() -> AppColors3.Overlay.Selected.Base
        else -> AppColors3.Overlay.Selected.Alt
    }
    // Tints the chevron only when highlighted; null keeps the drawable's own colours.
    val labelColorFilter = if (highlighted) ColorFilter.tint(AppColors3.Overlay.Value) else null
    val animatedBorderColor by animateColorAsState(borderColor)

    // A tap anywhere on the field only opens the menu and never closes it; while disabled the tap
    // does nothing.
    Column(
        modifier = modifier
            .height(56.dp)
            .border(2.dp, animatedBorderColor, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable(enabled = enabled) { isOpen.setExpanded(true) }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
                    .alpha(if (enabled) 1f else 0.5f)
            ) {
                // The label style switches once something is selected; with no selection only this
                // label is drawn.
                Text(
                    text = labelText,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = if (selected != null) AppTypography.labelFilled else AppTypography.labelEmpty
                )
                selected?.let {
                    Text(
                        text = selectedLabel(it),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = AppTypography.fieldValue
                    )
                }
            }

            // Unlike the field tap, the chevron toggles, so it can also close an open menu.
            IconButton(
                onClick = { isOpen.setExpanded(!isOpen.isExpanded()) },
                modifier = Modifier.alpha(if (enabled) 1f else 0.5f),
                enabled = enabled
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_baseline_chevron_down_24),
                    contentDescription = null,
                    modifier = Modifier.rotate(iconRotation),
                    colorFilter = labelColorFilter
                )
            }
        }
    }

    // Dismissal clears the same state, so the chevron and border return to their closed look.
    DropdownMenu(expanded = isOpen.isExpanded(), onDismissRequest = { isOpen.setExpanded(false) }) {
        // Each row gets its own handler bound to its item; duplicate items give separate rows that
        // report equal values.
        items.forEach { item ->
            DropdownMenuItem(
                onClick = DismissSelectAction(onItemSelect, item, isOpen)
            ) {
                Text(itemLabel(item))
            }
        }
    }
}

/**
 * Menu-specific names for reading and writing a Boolean state, shared with DismissSelectAction.
 */
fun MutableState<Boolean>.isExpanded() = value
fun MutableState<Boolean>.setExpanded(bool: Boolean) { value = bool }
