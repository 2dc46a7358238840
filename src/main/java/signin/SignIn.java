package signin;

import com.google.android.gms.common.api.Scope;

public final class SignIn {
    public static final za.a_2.a_3<ac.a_2, DefaultOptions> CLIENT_BUILDER = new SignInClientBuilder();

    static {
        // The results are discarded and nothing keeps these instances.
        new UnsupportedClientBuilder();
        new Scope("profile");
        new Scope("email");
    }
}
