/*
 * Holds one value, tagged Left or Right, each with its own type.
 */
package app.flow

sealed class Either<out T, out R> {
    data class Left<out T, out R>(val value: T) : Either<T, R>()
    data class Right<out T, out R>(val value: R) : Either<T, R>()
}
