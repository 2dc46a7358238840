/*
 * Returns (width + q_2.i(placeable)) * dpVertical, for example (4 + 6) * 2 = 20.
 */
package app.compose;

import c1.q_2;

public final class OffsetCalculator {
	public static int computeOffset(long placeable, int width, int dpVertical) {
		return ((width + q_2.i(placeable))) * dpVertical;
	}
}
