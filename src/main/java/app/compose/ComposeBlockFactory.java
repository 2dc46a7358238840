/*
 * Runs a fixed call sequence: $composer.t(), k_2.e with key, then four h2_2.b calls that each pass
 * one value (measure policy, density, layout direction, view configuration) with its function,
 * then $composer.h(), k_2.e with key2, and finally wraps composer7 in a new s1_2.
 */
package app.compose;

import java.util.Objects;

import androidx.compose.ui.platform.ViewConfiguration;

import i2.b_2;
import i2.j_2;

import m0.g_2;
import m0.h2_2;
import m0.s1_2;

import o1.t_2;

import q1.a_2;

import qo.p_2;

import ro.k_2;

/**
 * Applies the node updates of an inlined layout call, checking each node constructor.
 */
public final class ComposeBlockFactory {
	public static s1_2 createBlock(g_2 $composer, g_2 composer, String key, a_2.a_3 constructor,
																			 g_2 composer2, t_2 measurePolicy, p_2 function2,
																			 a_2.a_3 constructor2, g_2 composer3, b_2 density,
																			 p_2 function22, a_2.a_3 constructor3,
																			 g_2 composer4, j_2 layoutDirection, p_2 function23,
																			 a_2.a_3 constructor4,
																			 g_2 composer5,
																			 ViewConfiguration viewConfiguration,
																			 p_2 function24,
																			 g_2 composer6,
																			 String key2,
																			 g_2 composer7) {
		$composer.t();
		k_2.e(composer, key);
		// Each constructor check runs just before its own pair, so a null constructor throws
		// NullPointerException after the earlier pairs have been applied and before $composer.h()
		// is reached.
		Objects.requireNonNull(constructor);
		h2_2.b(composer2, measurePolicy, function2);
		Objects.requireNonNull(constructor2);
		h2_2.b(composer3, density, function22);
		Objects.requireNonNull(constructor3);
		h2_2.b(composer4, layoutDirection, function23);
		Objects.requireNonNull(constructor4);
		h2_2.b(composer5, viewConfiguration, function24);
		$composer.h();
		k_2.e(composer6, key2);
		return new s1_2<>(composer7);
	}
}
