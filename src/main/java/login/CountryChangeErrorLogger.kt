/*
 * Logs a failed user-store fetch as an error through Timber, attaching the error object.
 */
package login

import com.alrovex.client.domain.model.Error
import timber.log.Timber

internal object CountryChangeErrorLogger : Function1<Error, Unit> {
    override operator fun invoke(error: Error) {
        Timber.e(error, "Error occurred while fetching user store")
    }
}
