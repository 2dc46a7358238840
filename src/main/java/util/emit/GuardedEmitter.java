/*
 * Calls t on composer, passes other and name to k_2.e, then throws NullPointerException if
 * initializer is null.
 */
package util.emit;

import java.util.Objects;

import m0.g_2;

import q1.a_2;

import ro.k_2;

public final class GuardedEmitter {
    public static void emitGuarded(g_2 composer, g_2 other, String name, a_2.a_3 initializer) {
        composer.t();
        k_2.e(other, name);
        Objects.requireNonNull(initializer);
    }
}
