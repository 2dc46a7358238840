/*
 * Forwards Compose scroll and fling events to the nested scrolling parents of a classic View
 * through a NestedScrollingChildHelper. Every delta is negated for the View direction, and scroll
 * offsets are rounded away from zero to whole pixels. Each scroll callback first starts a nested
 * scroll on the needed axes and consumes nothing if no parent accepts.
 */
package app.ui

import android.view.View
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import nestedscroll.getScrollAxes
import nestedscroll.toOffset
import nestedscroll.toViewType
import kotlin.math.ceil
import kotlin.math.floor

internal class ViewNestedScrollConnection(private val view: View) : NestedScrollConnection {
    /**
     * Shared by both scroll callbacks and cleared before each dispatch; the unsynchronised lazy
     * assumes use from a single thread.
     */
    private val scrollConsumed by lazy(LazyThreadSafetyMode.NONE) { IntArray(2) }

    private val childHelper by lazy(LazyThreadSafetyMode.NONE) {
        NestedScrollingChildHelper(view).apply { isNestedScrollingEnabled = true }
    }

    init {
        ViewCompat.setNestedScrollingEnabled(view, true)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // A full fling, marked as consumed, is dispatched only when no parent takes the pre-fling,
        // because || short-circuits.
        val result = childHelper.dispatchNestedPreFling(available.x * -1f, available.y * -1f) ||
            childHelper.dispatchNestedFling(available.x * -1f, available.y * -1f, true)
        // Stops only one nested scroll, checking the touch type (0) before the non-touch type (1).
        if (childHelper.hasNestedScrollingParent(0)) {
            childHelper.stopNestedScroll(0)
        } else if (childHelper.hasNestedScrollingParent(1)) {
            childHelper.stopNestedScroll(1)
        }
        // Claims the whole velocity when a parent handled either call, and none otherwise.
        return if (result) available else Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return Velocity.Zero
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (childHelper.startNestedScroll(
                getScrollAxes(available),
                toViewType(source)
            )
        ) {
            val consumed = scrollConsumed
            // Example: available (2.3, -0.4) is sent as (-3, 1); whatever the parent writes into
            // the array is converted back by toOffset.
            consumed.fill(0)
            // Round away from zero and flip the sign for the View scroll direction
            childHelper.dispatchNestedPreScroll(
                (if (available.x >= 0f) ceil(available.x) else floor(available.x)).toInt() * -1,
                (if (available.y >= 0f) ceil(available.y) else floor(available.y)).toInt() * -1,
                consumed,
                null,
                toViewType(source)
            )
            return toOffset(consumed, available)
        }
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Sends both what the child used and what remains, so the parent can take part of the
        // remainder.
        if (childHelper.startNestedScroll(
                getScrollAxes(available),
                toViewType(source)
            )
        ) {
            val consumedByParent = scrollConsumed
            consumedByParent.fill(0)
            // Round away from zero and flip the sign for the View scroll direction
            childHelper.dispatchNestedScroll(
                (if (consumed.x >= 0f) ceil(consumed.x) else floor(consumed.x)).toInt() * -1,
                (if (consumed.y >= 0f) ceil(consumed.y) else floor(consumed.y)).toInt() * -1,
                (if (available.x >= 0f) ceil(available.x) else floor(available.x)).toInt() * -1,
                (if (available.y >= 0f) ceil(available.y) else floor(available.y)).toInt() * -1,
                null,
                toViewType(source),
                consumedByParent
            )
            return toOffset(consumedByParent, available)
        }
        return Offset.Zero
    }
}
