/*
 * Passes a and then b to composer.e, and returns what composer.f gives back.
 */
package util.emit;

import m0.g_2;

public final class IntPairFetcher {
    public static Object emitIntPairAndFetch(g_2 composer, int a, int b) {
        composer.e(a);
        composer.e(b);
        return composer.f();
    }
}
