/*
 * Immutable points-screen state; defaults give zero points, no loading, and null items and error.
 */
package app.mypoints.ui

import app.model2.Reward

data class MyPointsViewState(
    val points: Int = 0,
    val isLoading: Boolean = false,
    val items: List<Reward>? = null,
    val error: UiMessage? = null
)
