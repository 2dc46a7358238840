/*
 * Fills a LazyListScope with the tab items using fixed values: 123 points, plain decimal
 * formatting, the PointStore tab selected, and tab changes ignored.
 */
package app.pointstore

import androidx.compose.foundation.lazy.LazyListScope
import pointstore.StoreTab

internal object PointStoreLazyColumn : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) = lazyColumn.addTabItems(
        points = 123,
        pointsFormatter = IntToStringMapper,
        selectedTab = StoreTab.PointStore,
        tabChanged = NoOpConsumer,
    )
}
