/*
 * Accepts items of type T one at a time or as a whole list.
 */
package app.batch

interface ItemSink<T> {
    fun add(item: T)
    fun addAll(items: List<T>)
}
