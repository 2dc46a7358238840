package app.either2

import app.either.Either
import app.either.Either.Left
import app.either.Either.Right

/**
 * Passes a success value through block and wraps its result; a failure is returned unchanged
 * and block does not run. Inline, so block may call suspend functions of the caller.
 */
inline fun <L, R, C> Either<L, R>.flatMap(block: (R) -> C): Either<L, C> =
    when (this) {
        is Right -> Right(block(value))
        is Left -> this
    }
