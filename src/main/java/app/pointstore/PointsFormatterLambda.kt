/*
 * Captures a points value and a formatter, then passes both to showPointsBalance when invoked in
 * composition.
 */
package app.pointstore

import androidx.compose.runtime.Composable

internal class PointsFormatterLambda(private val points: Int, private val pointsFormatter: (Int) -> String) {

    @Composable
    operator fun invoke() = showPointsBalance(points = points, pointsFormatter = pointsFormatter)
}
