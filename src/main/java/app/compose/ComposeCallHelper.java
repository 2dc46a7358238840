/*
 * Calls composerContent.b0, then makes five K() calls and one L() call on $composer, in a fixed
 * order.
 */
package app.compose;

import m0.g_2;

import qo.p_2;

public final class ComposeCallHelper {
	public static void emitSequence(int changedExternal, p_2 composerContent, g_2 $composer) {
		composerContent.b0($composer, changedExternal);
		$composer.K();
		$composer.K();
		$composer.K();
		$composer.L();
		$composer.K();
		$composer.K();
	}
}
