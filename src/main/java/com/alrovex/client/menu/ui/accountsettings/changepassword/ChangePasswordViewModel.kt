package com.alrovex.client.menu.ui.accountsettings.changepassword

import app.base.BaseViewModel
import androidx.lifecycle.viewModelScope
import app.changepassword.ChangePasswordFormState
import app.changepassword.ChangePasswordViewState
import app.changepassword.PasswordPolicyRef
import app.changepassword.UpdatePasswordCoroutine
import clientauth.AuthServiceHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import password.PasswordLengthRule

class ChangePasswordViewModel(
    private val changePasswordUseCase: PasswordLengthRule,
    internal val authServiceHolder: AuthServiceHolder
) : BaseViewModel() {

    /**
     * Only this view model and its update coroutine write state; screens get the read-only view
     * below and cannot emit into it.
     */
    internal val mutableState: MutableStateFlow<ChangePasswordViewState> =
        MutableStateFlow(ChangePasswordViewState())

    val state = mutableState.asStateFlow()

    /**
     * The update button is enabled once every field holds text.
     */
    fun onFormStateChange(formState: ChangePasswordFormState) {
        mutableState.update { it.copy(formState = formState, updateButtonEnabled = formState.allFilled) }
    }

    /**
     * Validates the form against the password policy first; the password is only sent when every
     * field is valid.
     */
    fun updatePassword() {
        val validated = state.value.formState.validateNewPassword(PasswordPolicyRef(changePasswordUseCase))
        mutableState.update { it.copy(formState = validated) }
        if (!validated.valid) return
        viewModelScope.launch { UpdatePasswordCoroutine(this@ChangePasswordViewModel, validated).updatePassword() }
    }

    fun dismissError() {
        mutableState.update { it.copy(error = null) }
    }
}
