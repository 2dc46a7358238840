package app.productsearch.ui

// Object singleton for action
object NoOpAction : () -> Unit {
    /**
     * One shared instance whose call has no effect.
     */
    override fun invoke() {}
}
