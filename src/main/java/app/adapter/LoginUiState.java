package app.adapter;

/**
 * The base of this package's loader states; DefaultLoader extends it and adds nothing.
 */
public abstract class LoginUiState {
}
