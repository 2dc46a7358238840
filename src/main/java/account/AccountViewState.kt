/*
 * Holds the state of one user-details fetch: a loading flag, an optional error and optional
 * customer details, with derived flags that decide whether details or the error is shown.
 */
package account

import com.alrovex.client.domain.model.Error

data class AccountViewState(
    val userDetailsLoading: Boolean = false,
    val userDetailsError: Error? = null,
    val userDetails: Customer? = null,
) {
    val hasUserDetails: Boolean get() = userDetails != null
    /**
     * All three conditions must hold, so details that are present stay hidden while a reload is
     * running or an error is set.
     */
    val showUserDetails: Boolean get() = !userDetailsLoading && userDetailsError == null && userDetails != null

    /**
     * True once a fetch has failed and no new fetch is running.
     */
    val showFetchingError: Boolean get() = !userDetailsLoading && userDetailsError != null

    override fun toString(): String =
        "DorreDorViewState(userDetailsLoading=$userDetailsLoading, userDetailsError=$userDetailsError, userDetails=$userDetails)"
}
