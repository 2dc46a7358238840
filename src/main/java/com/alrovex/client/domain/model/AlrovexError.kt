/*
 * Closed set of app failures as Throwable subclasses: three singletons and ApiError carrying an
 * AuthErrorKind reason.
 */
package com.alrovex.client.domain.model

import androidx.annotation.Keep

@Keep
sealed class AlrovexError(): Throwable() {
    override fun toString(): String {
        return "AlrovexError.${this::class.java.simpleName}"
    }

    @Keep
    object AuthError: AlrovexError() {
        /**
         * Returning the singleton keeps a deserialized AuthError identical to the existing object.
         */
        private fun readResolve(): Any = AuthError
    }

    @Keep
    data class ApiError(val reason: AuthErrorKind): AlrovexError()

    @Keep
    object NetworkError: AlrovexError() {
        private fun readResolve(): Any = NetworkError
    }

    @Keep
    object MediaError: AlrovexError() {
        private fun readResolve(): Any = MediaError
    }

}
