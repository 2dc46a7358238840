package deleteaccount

/**
 * isLoading is true while the account deletion request runs.
 */
data class DeleteAccountViewState(
    val isLoading: Boolean = false,
)
