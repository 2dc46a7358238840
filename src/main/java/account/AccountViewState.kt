package account

import com.alrovex.client.domain.model.Error
import user.Customer

data class AccountViewState(
    val userDetailsLoading: Boolean = false,
    val userDetailsError: Error? = null,
    val userDetails: Customer? = null,
) {
    /**
     * True whenever a customer is present, even while loading or after an error.
     */
    val hasUserDetails: Boolean get() = userDetails != null
    val showUserDetails: Boolean get() = !userDetailsLoading && userDetailsError != null && userDetails != null

    override fun toString(): String =
        "DorreDorViewState(userDetailsLoading=$userDetailsLoading, userDetailsError=$userDetailsError, userDetails=$userDetails)"
}
