/*
 * Calls K twice, L once, then K twice on composer, always in this fixed order.
 */
package util.emit;

import m0.g_2;

public final class PatternEmitter {
    public static void emitPattern(g_2 composer) {
        composer.K();
        composer.K();
        composer.L();
        composer.K();
        composer.K();
    }
}
