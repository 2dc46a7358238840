/*
 * A `() -> Unit` that does nothing; the empty picker uses it.
 */
package app.country

internal object NoOpAction : () -> Unit {

    override fun invoke() = Unit
}
