/*
 * Sealed error hierarchy of Throwables. DomainError groups generic, local and business-logic
 * failures, the last carrying a code and Errors. The remaining cases cover a missing login, web
 * views and wrapped unknown throwables.
 */
package com.alrovex.client.domain.model

import androidx.annotation.Keep
import app.model2.Errors

@Keep
sealed class Error(): Throwable() {
    override fun toString(): String {
        return "Error.${this::class.java.simpleName}"
    }
    sealed class DomainError(): Error() {

        object GenericError: DomainError()

        object LocalError : DomainError()

        data class BusinessLogicError(val code: Int, val errors: Errors) : DomainError()
    }

    @Keep
    object UserNotLoggedIn: Error() {
        private fun readResolve(): Any = UserNotLoggedIn
    }

    @Keep
    class WebViewError: Error()

    @Keep
    data class UnknownError(val throwable: Throwable): Error()
}
