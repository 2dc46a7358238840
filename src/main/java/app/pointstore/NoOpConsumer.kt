/*
 * Function object that accepts a StoreTab and does nothing with it.
 */
package app.pointstore

import pointstore.StoreTab

internal object NoOpConsumer : (StoreTab) -> Unit {
    override fun invoke(it: StoreTab) {}
}
