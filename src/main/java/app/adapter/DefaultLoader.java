/*
 * Final subclass of LoginUiState that adds no members of its own.
 */
package app.adapter;

public final class DefaultLoader extends LoginUiState {
}
