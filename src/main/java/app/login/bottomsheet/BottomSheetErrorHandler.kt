/*
 * Turns any Error from the login bottom sheet into a one-shot error message in the view model's
 * state, clears general loading, asks the sheet to dismiss, and logs the error.
 */
package app.login.bottomsheet

import app.model2.Event
import com.alrovex.client.R
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.update
import timber.log.Timber

class BottomSheetErrorHandler(private val viewModel: LoginBottomSheetViewModel): (Error) -> Unit {

    override fun invoke(error: Error) {
        // A GenericError domain error gets the connectivity message; every other Error gets the
        // generic message.
        viewModel.mutableState.update {
            it.copy(
                errorMessageResText = Event(
                    if(error is Error.DomainError.GenericError) R.string.error_message_check_connectivity
                    else R.string.error_message_an_error_occurred,
                ), generalLoading = false, dismissBottomSheet = Event(Unit))
        }
        Timber.e(error, "Error occurred while fetching user store after bottom sheet hsa opened")
    }
}
