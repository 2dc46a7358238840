package signin;

import android.content.Context;
import android.os.Looper;

public final class UnsupportedClientBuilder extends za.a_2.a_3 {
    @Override
    public final za.a_2.f_2 buildClient(Context context, Looper hop, cb.c_2 clientSettings, Object options, za.e_2.a_2 connectionCallbacks, za.e_2.b_2 connectionFailedListener) {
        // Always throws, so building a client through this builder always fails.
        throw new NoSuchMethodError();
    }
}
