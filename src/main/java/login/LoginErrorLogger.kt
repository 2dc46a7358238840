/*
 * Function object that logs a DomainError from the user-exists check through Timber.
 */
package login

import com.alrovex.client.domain.model.Error.DomainError
import timber.log.Timber

object LoginErrorLogger : (DomainError) -> Unit {
    override fun invoke(error: DomainError) {
        Timber.e(error, "Error occurred during checking if user exists")
    }
}
