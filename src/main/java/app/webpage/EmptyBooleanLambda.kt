/*
 * No-op Boolean callback, the default listener for LoadingWebViewClient.
 */
package app.webpage

internal object EmptyBooleanLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
