/*
 * An ItemSink that discards every item, whether passed singly or in a list.
 */
package app.batch

internal class NoOpItemSink<T> : app.batch.ItemSink<T> {
    override fun addAll(items: List<T>) {
    }

    override fun add(item: T) {
    }
}
