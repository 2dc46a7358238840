/*
 * Runs the same sequence as ComposeBlockFactory.createBlock, minus its constructor null checks. It
 * calls t(), then k_2.e with key, then four h2_2.b calls that pair measure policy, density, layout
 * direction and view configuration with their functions. It then calls h() and k_2.e with key2,
 * and wraps composer7 in a new s1_2.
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

import ro.k_2;

/**
 * Applies the node updates of an inlined layout call.
 */
public final class ComposeLayoutFactory {
	public static s1_2 createLayout(g_2 $composer, g_2 composer, String key, g_2 composer2, t_2 measurePolicy, p_2 function2, g_2 composer3, b_2 density, p_2 function22, g_2 composer4, j_2 layoutDirection, p_2 function23, g_2 composer5, ViewConfiguration viewConfiguration, p_2 function24, g_2 composer6, String key2, g_2 composer7) {
			$composer.t();
			k_2.e(composer, key);
			h2_2.b(composer2, measurePolicy, function2);
			h2_2.b(composer3, density, function22);
			h2_2.b(composer4, layoutDirection, function23);
			h2_2.b(composer5, viewConfiguration, function24);
			$composer.h();
			k_2.e(composer6, key2);
		return new s1_2<>(composer7);
	}
}
