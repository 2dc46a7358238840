/*
 * Chainable callbacks for Either. Every function except getOrThrow returns the receiver unchanged
 * through apply, so the calls can be strung together. runAfter always runs its block; the others
 * run theirs only on Right or only on Left. getOrThrow can throw the Left value because its bound,
 * Error, is throwable.
 */
package app.either2

import app.either.Either
import app.either.Either.Left
import app.either.Either.Right
import com.alrovex.client.domain.model.Error

fun <L, R> Either<L, R>.runAfter(block: () -> Unit) = this.apply { block() }

fun <L: Error, R> Either<L, R>.handleError(block: ErrorHandler.() -> Unit) =
    this.apply {
        when (this) {
            is Right -> {}
            is Left -> {
                // A new handler is made for each failure, so a handler set in one block does not
                // carry over to the next; if the block sets none, DefaultErrorLogger logs the
                // error.
                val errorHandler = ErrorHandler()
                block(errorHandler)
                errorHandler.report(value)
            }
        }
    }

fun <L: Throwable, R> Either<L, R>.onFailure(block: (L) -> Unit) =
    this.apply {
        when (this) {
            is Right -> {}
            is Left -> {
                block(this.value)
            }
        }
    }

fun <L, R> Either<L, R>.onSuccess(block: (R) -> Unit) =
    this.apply {
        if (this is Right) {
            block(this.value)
        }
    }

suspend fun <L, R> Either<L, R>.onSuspendSuccess(block: suspend (R) -> Unit) =
    this.apply {
        if (this is Right) {
            block(this.value)
        }
    }

/**
 * Returns the success value, or throws the error on failure.
 */
fun <L: Error, R> Either<L, R>.getOrThrow() =
    when (this) {
        is Right -> value
        is Left -> throw value
    }
