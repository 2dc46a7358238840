/*
 * Converts a value from valueRange into an offset with scaleToOffset, passing 0f and maxOffset as
 * the offset limits.
 */
package app.ui

private class ScaleToOffsetFunction(private val valueRange: ClosedFloatingPointRange<Float>, private val maxOffset: Float) : kotlin.Function1<Float, Float> {
	
	override fun invoke(p1: Float): Float = run {
		val floatValue = p1
		scaleToOffset(valueRange, 0f, maxOffset, floatValue)
	}
}
