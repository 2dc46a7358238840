package app.either

/**
 * The unused side is Nothing, so with out variance Left<A> fits any Either<A, B>.
 */
internal sealed class Either<out A, out B> {

    data class Left<out A>(val value: A) : Either<A, Nothing>() {
        override fun toString(): String = "Either.Left($value)"
    }


    data class Right<out B>(val value: B) : Either<Nothing, B>() {
        override fun toString(): String = "Either.Right($value)"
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
