package app.error

import app.either2.ErrorHandler
import app.repository.StoreResult
import com.alrovex.client.domain.model.Error

/**
 * Reports a store failure through a fresh ErrorHandler, as Either.handleError does for Left. A
 * failure that is already a domain Error is reported as it is; any other throwable as
 * UnknownError.
 */
fun StoreResult.Error.handleError(block: ErrorHandler.() -> Unit) {
    val errorHandler = ErrorHandler()
    block(errorHandler)
    errorHandler.report(domainError())
}

/** The failure as a domain Error: as it is if it is one, else UnknownError. */
fun StoreResult.Error.domainError(): Error = error as? Error ?: Error.UnknownError(error)
