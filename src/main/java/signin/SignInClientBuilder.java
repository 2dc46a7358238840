package signin;

import android.content.Context;
import android.os.Looper;

public final class SignInClientBuilder extends za.a_2.a_3 {
    @Override
    public final za.a_2.f_2 buildClient(Context context, Looper looper, cb.c_2 clientSettings, Object options, za.e_2.a_2 connectionCallbacks, za.e_2.b_2 connectionFailedListener) {
        // The cast throws ClassCastException for options of any other type. The options are then
        // not passed on.
        DefaultOptions signInOptions = (DefaultOptions) options;
        return new ac.a_2(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
