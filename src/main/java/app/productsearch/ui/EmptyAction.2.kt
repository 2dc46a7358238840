package app.productsearch.ui

/**
 * One shared stateless instance, so passing it never allocates a new lambda.
 */
object EmptyAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
