/*
 * Turns a points amount into plain digits without grouping, so 1500 becomes "1500".
 */
package app.productsearch.ui

internal object PointsFormatter : (Int) -> String {
    override fun invoke(points: Int): String = points.toString()
}
