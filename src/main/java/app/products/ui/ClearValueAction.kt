/*
 * Zero-argument callback that resets a text value by passing an empty string.
 */
package app.products.ui

class ClearValueAction(private val onValueChange: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onValueChange("")
    }
}
