/*
 * Holds the delete-account screen's state and reports a failed deletion with a dialog. The
 * repository and mutable state are internal, so other code in the module can run the deletion and
 * write state, while screens only read state.
 */
package com.alrovex.client.menu.ui.accountsettings.deleteaccount

import app.usecase.user.DeleteAccountUseCase
import app.base.BaseViewModel
import deleteaccount.DeleteAccountViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation3.NavigationController
import com.alrovex.client.R

class DeleteAccountViewModel(
    internal val accountRepository: DeleteAccountUseCase,
    private val navigator: NavigationController
) : BaseViewModel(), NavigationController by navigator {

    internal val mutableState = MutableStateFlow(DeleteAccountViewState())
    val state = mutableState.asStateFlow()

    /**
     * Tells the user that the account could not be deleted; the screen stays open for another try.
     */
    suspend fun showError() {
        // showDialog comes from the delegated NavigationController.
        showDialog(
            titleId = R.string.error_title_oh_no,
            messageId = R.string.delete_account_error_message,
        )
    }
}
