package signin;

import cb.q_2;

import java.util.Arrays;
import java.util.Objects;

/**
 * Holds no fields, so any two instances can stand in for each other. DEFAULT is the shared one.
 */
public final class DefaultOptions implements za.a_2.d_2 {
    public static final DefaultOptions DEFAULT = new DefaultOptions();

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DefaultOptions)) {
            return false;
        }
        Objects.requireNonNull((DefaultOptions) other);
        return q_2.a(null, null) && q_2.a(null, null) && q_2.a(null, null) && q_2.a(null, null)
                && q_2.a(null, null);
    }

    @Override
    public final int hashCode() {
        // Fixed contents, so every instance hashes alike, as equals requires.
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
