package app.either

import arrow.core.nonFatalOrThrow

/**
 * The unused side is Nothing, so with out variance Left<A> fits any Either<A, B>.
 */
sealed class Either<out A, out B> {

    data class Left<out A>(val value: A) : Either<A, Nothing>() {
        override fun toString(): String = "Either.Left($value)"
    }


    data class Right<out B>(val value: B) : Either<Nothing, B>() {
        override fun toString(): String = "Either.Right($value)"
    }


    /**
     * Keeps a Right as it is and passes the value of a Left through transform.
     */
    inline fun <C> mapLeft(transform: (A) -> C): Either<C, B> =
        when (this) {
            is Right -> this
            is Left -> Left(transform(value))
        }

    /**
     * Keeps a Left as it is and passes the value of a Right through transform.
     */
    inline fun <C> map(transform: (B) -> C): Either<A, C> =
        when (this) {
            is Right -> Right(transform(value))
            is Left -> this
        }

    companion object {
        /**
         * Runs block and wraps its result in Right, or what it throws in Left. Fatal throwables,
         * cancellation included, are rethrown.
         */
        inline fun <R> catch(block: () -> R): Either<Throwable, R> =
            try {
                Right(block())
            } catch (e: Throwable) {
                Left(e.nonFatalOrThrow())
            }
    }

    /**
     * The when needs no else branch because Either is sealed.
     */
    override fun toString(): String {
        return when (this) {
            is Right -> "Either.Right($value)"
            is Left -> "Either.Left($value)"
        }
    }
}
