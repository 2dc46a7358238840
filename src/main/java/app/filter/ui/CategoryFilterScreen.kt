/*
 * Builds a bottom-sheet filter screen in Compose that first lists the product filters and, when
 * one is tapped, swaps to an editor for that filter's type. Which filter is open is local state
 * inside CategoryFilterSheet. The chosen values belong to the caller: they arrive as
 * selectedFilterValues and change only through updateFilter, so the sheet redraws from whatever
 * the caller stores. The editors are checkbox rows for multi-select, radio rows with counts for
 * single-select and list filters, plain radio rows for sorting, and a range slider. Each editor
 * matches options to stored values by label. The slider keeps its drag position locally and
 * reports it only when the drag ends.
 */
package app.filter.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.category.ui.FilterValue
import app.ui.AppColors3
import app.ui.AppTypography
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RangeSlider as FilterRangeSlider
import androidx.compose.material.SliderDefaults
import app.format2.formatCurrency
import app.theme.SelectionColors
import app.ui.FilledTextButton as PrimaryButton
import app.ui.TextButton as LinkButton
import app.ui.layout.BottomSpacer
import app.ui.radioButton as RadioButtonRow
import app.ui.showCheckBox as CheckboxRow
import com.alrovex.client.domain.model.product.filter.FilterType
import app.model.ProductFilter
import app.model.ProductFilterId
import app.model.ProductFilterValue
import androidx.compose.ui.res.pluralStringResource as pluralStringResourceOf
import androidx.compose.ui.res.stringResource as stringResourceOf
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.alrovex.client.R
import java.util.Currency

/**
 * Two levels share one sheet: the filter list when nothing is open, or one filter's editor.
 * isVisible only gates the back handler, and resultCount only feeds the show-results button label.
 */
@Composable
internal fun CategoryFilterSheet(
    isVisible: Boolean,
    filters: List<ProductFilter>,
    currency: Currency?,
    selectedFilterValues: Map<ProductFilterId, FilterValue>,
    updateFilter: (filterId: ProductFilterId, value: FilterValue) -> Unit,
    resultCount: Int,
    onCloseClick: () -> Unit,
    onResetClick: () -> Unit,
    onShowResultsClick: () -> Unit,
) {
    // The list state is created here rather than inside FilterLazyList because the Crossfade below
    // drops the list from composition while an editor is open. Hoisting it keeps the scroll
    // position when the user comes back.
    val listState = rememberLazyListState()

    // A null value means the list level, and a non-null value is the filter whose editor is shown.
    // Plain remember keeps this only while the sheet stays in composition.
    val selectedFilter = remember { mutableStateOf<ProductFilter?>(null) }
    // The lambda is remembered against the state object, not its value, and reads the value when
    // called, so one lambda serves both levels. For example, on the Range editor the first back
    // press returns to the list, and a second one calls onCloseClick.
    val onDismiss = remember(selectedFilter, onCloseClick) {
        {
            if (getSelectedFilter(selectedFilter) != null) {
                selectedFilter.value = null
            } else {
                onCloseClick()
            }
        }
    }

    // Back is intercepted only while the sheet is visible, so a hidden sheet does not swallow back
    // presses meant for other screens.
    BackHandler(
        enabled = isVisible,
        onBack = onDismiss
    )

    Column {
        //region Handle
        Spacer(modifier = Modifier.height(8.dp))
        // This is the drag handle. The status-bar top inset is applied inside composed so the
        // insets are read from composition, and it comes before size so the 56x4 pill is drawn
        // below the status bar rather than under it.
        Box(
            modifier = Modifier
                .composed {
                    padding(
                        rememberInsetsPaddingValues(
                            insets = LocalWindowInsets.current.statusBars,
                            applyTop = true
                        )
                    )
                }
                .size(56.dp, 4.dp)
                .background(AppColors3.Palette.GrayE6, RoundedCornerShape(50))
                .padding(vertical = 8.dp)
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(8.dp))
        //endregion

        Surface(shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)) {
            Column {
                Spacer(modifier = Modifier.height(16.dp))

                //region Header
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The close icon is shown at the list level and a back arrow inside an editor.
                    // The arrow only returns to the list, while close dismisses the whole sheet
                    // even from an editor.
                    Crossfade(targetState = getSelectedFilter(selectedFilter)) { filter ->
                        if (filter == null) {
                            IconButton(onClick = onCloseClick) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                        } else {
                            IconButton(onClick = { selectedFilter.value = null }) {
                                Icon(Icons.Default.ArrowBack, contentDescription = null)
                            }
                        }
                    }

                    // The title shows the open filter's display name, or the generic header at the
                    // list level.
                    Text(
                        text = selectedFilter.value?.displayName
                            ?: stringResourceOf(R.string.category_filters_header_label),
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTypography.title
                    )

                    // Reset is enabled only while at least one filter has a stored value. What
                    // resetting clears is left to the caller, and it does not leave an open
                    // editor.
                    LinkButton(
                        text = stringResourceOf(R.string.category_filters_action_reset),
                        onClick = onResetClick,
                        enabled = selectedFilterValues.isNotEmpty()
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                //endregion

                Crossfade(
                    targetState = getSelectedFilter(selectedFilter),
                    modifier = Modifier.weight(1f)
                ) { filter ->
                    if (filter == null) {
                        // Tapping a row stores that filter in selectedFilter, which crossfades the
                        // body to its editor.
                        FilterLazyList(
                            filters = filters,
                            currency = currency,
                            selectedFilterValues = selectedFilterValues,
                            onFilterClick = { selectedFilter.value = it },
                            state = listState
                        )
                    } else {
                        when (filter.type) {
                            FilterType.MultiSelect -> {
                                // A missing value, or a stored value of another kind, is treated
                                // as an empty set. A tap toggles the option's label: with {a},
                                // tapping b sends {a, b}, and tapping a sends {} (the empty set is
                                // sent rather than the entry being removed).
                                val value = selectedFilterValues[filter.id] as? FilterValue.MultiSelectFilter
                                    ?: FilterValue.MultiSelectFilter(emptySet())
                                FilterGroupList(
                                    values = filter.values.orEmpty(),
                                    selected = value,
                                    onValueClick = { option ->
                                        updateFilter(
                                            filter.id,
                                            FilterValue.MultiSelectFilter(
                                                if (option.label in value.values) value.values - option.label
                                                else value.values + option.label
                                            )
                                        )
                                    }
                                )
                            }

                            // Single-select and list filters share one editor. A tap always sends
                            // that label, even for the option already chosen, so an option cannot
                            // be deselected here.
                            FilterType.SingleSelect, FilterType.List -> CountedFilterList(
                                values = filter.values.orEmpty(),
                                selected = selectedFilterValues[filter.id] as? FilterValue.SingleSelectFilter,
                                onValueClick = { updateFilter(filter.id, FilterValue.SingleSelectFilter(it.label)) }
                            )

                            // Sorting options use plain rows with no counts or disabled state, and
                            // a tap sends the label the same way.
                            FilterType.Sorting -> OptionFilterList(
                                values = filter.values.orEmpty(),
                                selected = selectedFilterValues[filter.id] as? FilterValue.SortingFilter,
                                onValueClick = { updateFilter(filter.id, FilterValue.SortingFilter(it.label)) }
                            )

                            // With no stored range, the thumbs sit at the filter's full bounds.
                            // The same bounds limit the slider track.
                            FilterType.Range -> PriceRangeSlider(
                                valueRange = filter.bounds,
                                value = (selectedFilterValues[filter.id] as? FilterValue.RangeFilter)?.range
                                    ?: filter.bounds,
                                onValueChange = { updateFilter(filter.id, FilterValue.RangeFilter(it)) },
                                currency = currency
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // The plural form is chosen from the real resultCount while the displayed number
                // animates. Going from 1 to 5 switches the wording at once while the digits count
                // up.
                val animatedResultCount by animateIntAsState(resultCount)
                val text = pluralStringResourceOf(
                    R.plurals.category_filters_action_show_results,
                    resultCount,
                    animatedResultCount
                )

                // Showing results also closes any open editor, so the sheet starts at the list
                // level next time.
                val onShowResults = remember(selectedFilter, onShowResultsClick) {
                    {
                        selectedFilter.value = null
                        onShowResultsClick()
                    }
                }

                // The arguments are positional: label text, click action, then modifier.
                PrimaryButton(
                    text,
                    onShowResults,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                )

                BottomSpacer(Modifier, 32.dp)
            }
        }
    }
}

/**
 * This reads the state inside composition, so each caller recomposes when the open filter changes.
 */
internal fun getSelectedFilter(selectedFilter: MutableState<ProductFilter?>) = selectedFilter.value

@Composable
internal fun FilterLazyList(
    filters: List<ProductFilter>,
    currency: Currency?,
    selectedFilterValues: Map<ProductFilterId, FilterValue>,
    onFilterClick: (ProductFilter) -> Unit,
    state: LazyListState = rememberLazyListState(),
) {
    // The state defaults to a fresh one, but CategoryFilterSheet passes its hoisted list state.
    LazyColumn(
        state = state,
        contentPadding = PaddingValues(vertical = 8.dp)
    ) {
        // Each row's summary comes from that filter's stored value. Multi-select labels are joined
        // with ", ", and single-select and sorting show their one label. A range such as 10f..50f
        // shows both ends formatted in the currency, or nothing when no currency is known. No
        // stored value gives an empty summary.
        items(filters) { filter ->
            val summary = when (val value = selectedFilterValues[filter.id]) {
                is FilterValue.MultiSelectFilter -> value.values.joinToString { it.value }
                is FilterValue.SingleSelectFilter -> value.value.value
                is FilterValue.SortingFilter -> value.value.value
                is FilterValue.RangeFilter ->
                    if (currency == null) "" else
                        "${value.range.start.toBigDecimal().formatCurrency(currency)} - ${value.range.endInclusive.toBigDecimal().formatCurrency(currency)}"

                else -> ""
            }

            FilterRow(
                filter = filter,
                summary = summary,
                onClick = { onFilterClick(filter) }
            )
        }
    }
}

@Composable
internal fun FilterRow(
    filter: ProductFilter,
    summary: String,
    onClick: () -> Unit,
) {
    // Each row is a fixed 64dp clickable line: the name with an optional summary underneath, and
    // an arrow at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(filter.displayName, style = AppTypography.body)
            // The summary line animates in and out as a value is set or cleared, instead of the
            // row jumping.
            AnimatedVisibility(visible = summary.isNotEmpty()) {
                Text(summary)
            }
        }
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }
}

@Composable
internal fun OptionFilterList(
    values: List<ProductFilterValue>,
    selected: FilterValue.SortingFilter?,
    onValueClick: (ProductFilterValue) -> Unit
) {
    LazyColumn {
        // An option counts as selected when its label equals the stored value, not when it is the
        // same instance.
        items(values) { option ->
            SimpleFilterItem(
                value = option,
                selected = selected?.value == option.label,
                onClick = { onValueClick(option) }
            )
        }
    }
}

/**
 * The lowest to the highest value read as floats; 0..100 when the filter has no values.
 */
internal val ProductFilter.bounds: ClosedFloatingPointRange<Float>
    get() = values.orEmpty().map { it.value.toFloat() }.let { if (it.isEmpty()) 0f..100f else it.min()..it.max() }

/**
 * The thumbs follow a local range while dragging, and the parent hears only once per gesture,
 * through onValueChangeFinished, so updateFilter is not called on every drag frame.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun PriceRangeSlider(
    valueRange: ClosedFloatingPointRange<Float>,
    value: ClosedFloatingPointRange<Float>,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
    currency: Currency?
) {
    // range is what the slider draws. lastValue remembers the last value received from the caller,
    // so an outside change can be told apart from local dragging.
    val range = remember { mutableStateOf(value) }
    val lastValue = remember { mutableStateOf(value) }
    // A new value from outside replaces the range being dragged
    if (lastValue.value != value) {
        // This overwrites the dragged range during composition whenever the caller's value differs
        // from the one last seen. After a reset that passes the full bounds, for example, the
        // thumbs jump back to the ends.
        range.value = value
        lastValue.value = value
    }

    Column(modifier = Modifier.padding(start = 24.dp, top = 48.dp, end = 24.dp)) {
        // The finish callback reads the range when it runs, so it reports where the thumbs ended,
        // not where they were when the lambda was built.
        FilterRangeSlider(
            value = getRange(range),
            onValueChange = remember(range) { { range.value = it } },
            valueRange = valueRange,
            onValueChangeFinished = remember(onValueChange, range) { { onValueChange(getRange(range)) } },
            colors = SliderDefaults.colors(
                thumbColor = Color.White,
                activeTrackColor = AppColors3.Palette.Primary,
                inactiveTrackColor = AppColors3.Divider.Light
            )
        )
        Row {
            // The labels follow the local range, so they update live during a drag. They stay
            // blank without a currency.
            Text(if (currency == null) "" else range.value.start.toBigDecimal().formatCurrency(currency))
            Spacer(modifier = Modifier.weight(1f))
            Text(if (currency == null) "" else range.value.endInclusive.toBigDecimal().formatCurrency(currency))
        }
    }
}

/**
 * This reads the slider's local range at call time.
 */
internal fun getRange(range: MutableState<ClosedFloatingPointRange<Float>>) = range.value

/**
 * This is the multi-select row. A count is appended to the label, so "Red" with count 3 shows "Red
 * (3)". A count of 0 dims the row to half opacity, but a selected option stays clickable (enabled
 * || selected) so it can still be unchecked.
 */
@Composable
internal fun CountedFilterButton(
    value: ProductFilterValue,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val count = value.count
    val label = if (count == null) value.value else "${value.value} ($count)"
    val enabled = count == null || count > 0
    // Selected takes priority over disabled when picking the background colour, and the change is
    // animated.
    val backgroundColor by animateColorAsState(
        if (selected) SelectionColors.selected else if (enabled) SelectionColors.normal else SelectionColors.disabled
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .alpha(if (enabled) 1f else 0.5f)
            .background(backgroundColor),
        contentAlignment = Alignment.CenterStart
    ) {
        CheckboxRow(
            text = label,
            checked = selected,
            onClick = onClick,
            modifier = Modifier
                .height(64.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            enabled = enabled || selected,
            textStyle = AppTypography.bodyBold
        )
    }
}

/**
 * This matches the multi-select row, but it uses a radio row and passes enabled as is. A
 * zero-count option is therefore not clickable even when it is the selected one.
 */
@Composable
internal fun CountedFilterItem(
    value: ProductFilterValue,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val count = value.count
    val label = if (count == null) value.value else "${value.value} ($count)"
    val enabled = count == null || count > 0
    val backgroundColor by animateColorAsState(
        if (selected) SelectionColors.selected else if (enabled) SelectionColors.normal else SelectionColors.disabled
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .alpha(if (enabled) 1f else 0.5f)
            .background(backgroundColor),
        contentAlignment = Alignment.CenterStart
    ) {
        SelectableFilterRow(
            label,
            selected,
            onClick,
            Modifier
                .height(64.dp)
                .fillMaxWidth(),
            enabled
        )
    }
}

/**
 * This row is used for sorting options. It shows the option text without counts and is never
 * disabled, so only selection changes its background.
 */
@Composable
internal fun SimpleFilterItem(
    value: ProductFilterValue,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val backgroundColor by animateColorAsState(
        if (selected) SelectionColors.selected else SelectionColors.normal
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(backgroundColor),
        contentAlignment = Alignment.CenterStart
    ) {
        SelectableFilterRow(
            value.value,
            selected,
            onClick,
            Modifier
                .height(64.dp)
                .fillMaxWidth()
        )
    }
}

/**
 * An option is marked when its label equals the single stored label, and with no stored value
 * nothing is marked.
 */
@Composable
internal fun CountedFilterList(
    values: List<ProductFilterValue>,
    selected: FilterValue.SingleSelectFilter?,
    onValueClick: (ProductFilterValue) -> Unit
) {
    LazyColumn {
        items(values) { option ->
            CountedFilterItem(
                value = option,
                selected = selected?.value == option.label,
                onClick = { onValueClick(option) }
            )
        }
    }
}

/**
 * An option is checked when its label is in the stored set, so several can be checked at once.
 */
@Composable
internal fun FilterGroupList(
    values: List<ProductFilterValue>,
    selected: FilterValue.MultiSelectFilter,
    onValueClick: (ProductFilterValue) -> Unit
) {
    LazyColumn {
        items(values) { option ->
            CountedFilterButton(
                value = option,
                selected = option.label in selected.values,
                onClick = { onValueClick(option) }
            )
        }
    }
}

/**
 * This is a radio row with the body text style, switching to the bold style when selected. It is
 * shared by the single-select and sorting editors.
 */
@Composable
internal fun SelectableFilterRow(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    RadioButtonRow(
        selected = selected,
        text = text,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        textStyle = AppTypography.body,
        selectedTextStyle = AppTypography.bodyBold
    )
}
