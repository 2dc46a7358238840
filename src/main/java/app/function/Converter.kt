/*
 * Declares a generic interface over two type parameters, T and V, with no members.
 */
package app.function

interface Converter<T, V> {
}
