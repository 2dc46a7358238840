/*
 * Adds seed to the float's raw bits and multiplies by base, and int overflow wraps around.
 */
package util.emit;

public final class FloatHashMixer {
    public static int mixFloatHash(float value, int seed, int base) {
        return (Float.floatToIntBits(value) + seed) * base;
    }
}
