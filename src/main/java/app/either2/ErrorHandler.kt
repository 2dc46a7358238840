/*
 * Routes an Error to a single handler function. The handler starts as DefaultErrorLogger, which
 * logs the error with Timber, and setHandler or onError can swap it. handleError in
 * EitherExtensions creates one ErrorHandler per failure, runs the configuring block, then calls
 * report.
 */
package app.either2

import com.alrovex.client.domain.model.Error
import com.alrovex.client.domain.model.Error.DomainError
import com.alrovex.client.domain.model.Error.UnknownError
import com.alrovex.client.domain.model.Error.UserNotLoggedIn
import com.alrovex.client.domain.model.Error.WebViewError
import timber.log.Timber

class ErrorHandler {

    private var handler: (Error) -> Unit = DefaultErrorLogger

    fun report(error: Error) {
        // Each listed Error case goes to the current handler, so a handler the caller sets
        // receives every one of these kinds.
        when (error) {
            is DomainError.BusinessLogicError -> handler(error)
            DomainError.GenericError -> handler(error)
            DomainError.LocalError -> handler(error)
            UserNotLoggedIn -> handler(error)
            is WebViewError -> handler(error)
            is UnknownError -> handler(error)
        }
    }

    fun setHandler(handler: (Error) -> Unit) {
        this.handler = handler
    }

    fun onError(handler: (Error) -> Unit) = setHandler(handler)

    object DefaultErrorLogger: (Error) -> Unit {
        override fun invoke(error: Error) {
            Timber.e(error, "Unhandled error!")
        }
    }
}
