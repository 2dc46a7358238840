/*
 * Declares a generic interface whose m takes a c_2 instance and a suspending block from Q to R.
 */
package jp

interface b_2<Q> {
    fun <R> m(instance: c_2<R>, block: suspend (Q) -> R)
}
