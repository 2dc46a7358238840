/*
 * Extends p7.e_2 with flow(), which returns a p7.e_2 of the same type.
 */
package app.consent

interface ConsentSource<T : Any> : p7.e_2<T> {
    fun flow() : p7.e_2<T>
}
