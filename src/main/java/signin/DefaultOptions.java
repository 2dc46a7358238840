/*
 * Supplies the optional API options object used by the sign-in client builder, with one shared
 * DEFAULT instance. Its equality and hash carry no per-instance state, so any two instances
 * compare equal and hash alike.
 */
package signin;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;
import java.util.Objects;

public final class DefaultOptions implements Api.ApiOptions.Optional {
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
        // Each pair compared is null against null, which Objects.equal treats as equal, so any
        // DefaultOptions matches any other.
        return com.google.android.gms.common.internal.Objects.equal(null, null) && com.google.android.gms.common.internal.Objects.equal(null, null) && com.google.android.gms.common.internal.Objects.equal(null, null) && com.google.android.gms.common.internal.Objects.equal(null, null)
                && com.google.android.gms.common.internal.Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array is built from constants only, so every instance returns the same hash,
        // consistent with equals.
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
