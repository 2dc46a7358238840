/*
 * Works like ComposeLayoutFactory.createLayout but makes no k_2.e calls. Between $composer.t() and
 * $composer.h() it applies the measure policy, density, layout direction and view configuration
 * pairs through h2_2.b, in that order. It then wraps composer5 in a new s1_2.
 */
package app.compose;

import androidx.compose.ui.platform.ViewConfiguration;

import i2.b_2;
import i2.j_2;

import m0.g_2;
import m0.h2_2;
import m0.s1_2;

import o1.t_2;

import qo.p_2;

/**
 * Applies the node updates of an inlined layout call without key checks.
 */
public final class ComposeRowFactory {
	public static s1_2 createRow(g_2 $composer, g_2 composer, t_2 measurePolicy, p_2 function2, g_2 composer2, b_2 density, p_2 function22, g_2 composer3, j_2 layoutDirection, p_2 function23, g_2 composer4, ViewConfiguration viewConfiguration, p_2 function24, g_2 composer5) {
		$composer.t();
		h2_2.b(composer, measurePolicy, function2);
		h2_2.b(composer2, density, function22);
		h2_2.b(composer3, layoutDirection, function23);
		h2_2.b(composer4, viewConfiguration, function24);
		$composer.h();
		return new s1_2<>(composer5);
	}
}
