/*
 * Scrolls a country picker list to a given index in a new coroutine.
 */
package app.login.bottomsheet

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.CountryPickerSheetEffect(
    pickerState: LazyListState,
    initialIndex: Int
) {
    launch { pickerState.scrollToItem(initialIndex) }
}
