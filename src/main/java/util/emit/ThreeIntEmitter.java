/*
 * Passes a, b and c to composer.e one at a time, in that order.
 */
package util.emit;

import m0.g_2;

public final class ThreeIntEmitter {
    public static void emitThreeInts(g_2 composer, int a, int b, int c) {
        composer.e(a);
        composer.e(b);
        composer.e(c);
    }
}
