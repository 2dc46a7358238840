package com.alrovex.client.menu.ui.accountsettings.deleteaccount

import app.usecase.user.DeleteAccountUseCase
import app.base.BaseViewModel
import deleteaccount.DeleteAccountViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation3.NavigationController

class DeleteAccountViewModel(
    private val accountRepository: DeleteAccountUseCase,
    private val navigator: NavigationController
) : BaseViewModel(), NavigationController by navigator {

    private val mutableState = MutableStateFlow(DeleteAccountViewState())
    val state = mutableState.asStateFlow()
}
