/*
 * Singleton no-argument function object whose invocation does nothing.
 */
package app.product

private object NoOpAction4 : () -> Unit {
    override fun invoke() {}
}
