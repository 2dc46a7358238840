/*
 * Exposes the client builder that creates sign-in clients with DefaultOptions. Loading the class
 * also constructs an UnsupportedClientBuilder and the "profile" and "email" scopes.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class SignIn {
    public static final Api.AbstractClientBuilder<SignInClientImpl, DefaultOptions> CLIENT_BUILDER = new SignInClientBuilder();

    static {
        new UnsupportedClientBuilder();
        new Scope("profile");
        new Scope("email");
    }
}
