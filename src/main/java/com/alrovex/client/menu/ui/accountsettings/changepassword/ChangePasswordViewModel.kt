package com.alrovex.client.menu.ui.accountsettings.changepassword

import app.base.BaseViewModel
import app.changepassword.ChangePasswordViewState
import clientauth.AuthServiceHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import password.PasswordLengthRule

class ChangePasswordViewModel(
    private val changePasswordUseCase: PasswordLengthRule,
    private val authServiceHolder: AuthServiceHolder
) : BaseViewModel() {

    /**
     * Only this view model writes state; screens get the read-only view below and cannot emit into
     * it.
     */
    private val mutableState: MutableStateFlow<ChangePasswordViewState> =
        MutableStateFlow(ChangePasswordViewState())

    val state = mutableState.asStateFlow()
}
