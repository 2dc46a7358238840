package util.emit;

import cp.i0_2;

import m0.g_2;
import m0.w_2;

public final class NewInstanceAttacher {
    /**
     * The same new holder passed to G is returned to the caller.
     */
    public static w_2 newAndAttach(i0_2 scope, g_2 composer) {
        w_2 holder = new w_2(scope);
        composer.G(holder);
        return holder;
    }
}
