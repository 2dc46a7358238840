/*
 * Submits the entered password: it checks whether the activity was started for a result, then
 * launches loginClicked in the view model's scope with a PasswordFinishAction to run on success.
 */
package com.alrovex.client.auth.ui.password

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PasswordSubmitHandler(
    private val fragment: PasswordFragment
) : (String) -> Unit {
    override fun invoke(password: String) {
        val viewModel = PasswordFragment.getViewModel(fragment)
        val isCallingActivity = fragment.requireActivity().callingActivity != null
        val onSuccessResult = PasswordFinishAction(fragment)
        viewModel.viewModelScope.launch {
            viewModel.loginClicked(password, isCallingActivity, onSuccessResult)
        }
    }
}
