/*
 * Maps a float in valueRange to a pixel offset through scaleToOffset, with 0f and maxOffset as the
 * offset bounds.
 */
package app.ui

private class FractionToOffsetMapper(private val valueRange: ClosedFloatingPointRange<Float>, private val maxOffset: Float) : kotlin.Function1<Float, Float> {
	
	override fun invoke(p1: Float): Float = run {
		val floatValue = p1
		scaleToOffset(valueRange, 0f, maxOffset, floatValue)
	}
}
