/*
 * Describes a sign-in API client that can be connected and given a single listener.
 */
package signin;

public interface SignInClient extends com.google.android.gms.common.api.Api.Client {
    void connect();

    void setListener(com.google.android.gms.signin.internal.zae listener);
}
