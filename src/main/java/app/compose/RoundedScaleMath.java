/*
 * Scales the sum and rounds to the nearest int, for example (1.2 + 1) * 2 = 4.4, which gives 4.
 */
package app.compose;

import kotlin.math.MathKt;

public final class RoundedScaleMath {
	public static int roundScaled(float offsetX, float paddingPx, float dpHorizontal) {
		return MathKt.roundToInt((offsetX + paddingPx) * dpHorizontal);
	}
}
