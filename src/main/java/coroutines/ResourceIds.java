/*
 * Holds a single shared array of twelve integer attribute resource ids.
 */
package coroutines;

public final class ResourceIds {
    // Attribute resource ids, in ascending order.
    public static final int[] ATTRIBUTE_IDS = new int[] {
            2130968781,
            2130968782,
            2130968783,
            2130968905,
            2130968983,
            2130968991,
            2130969043,
            2130969228,
            2130969262,
            2130969371,
            2130969450,
            2130969646,
    };

}
