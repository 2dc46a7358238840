/*
 * Makes five K() calls and one L() call on $composer, in a fixed order.
 */
package app.compose;

import m0.g_2;

public final class ComposeEndHelper {
	public static void emitEndGroups(g_2 $composer) {
		$composer.K();
		$composer.K();
		$composer.K();
		$composer.L();
		$composer.K();
		$composer.K();
	}
}
