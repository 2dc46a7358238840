package signin;

/**
 * Client with a connect call and a single listener setter.
 */
public interface SignInClient extends za.a_2.f_2 {
    void connect();

    void setListener(ac.d_2 listener);
}
