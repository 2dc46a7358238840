/*
 * Shows the auth error screen: Content collects the view model's UI state and renders ErrorScreen,
 * handing its first callback to the view model and its second to finishing the host activity.
 */
package com.alrovex.client.auth.ui.error

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import auth.error.ErrorFragmentArgs
import auth.error.ErrorScreen
import auth.error.ErrorViewModel
import auth.error.ErrorViewModelFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ErrorFragment : Hilt_ErrorFragment<ErrorViewModel>(ErrorViewModel::class) {
    @Inject
    lateinit var viewModelFactory: ErrorViewModel.Factory
    override fun getViewModelStoreProducer(): (() -> ViewModelProvider.Factory)? = {
        ErrorViewModelFactory(this)
    }

    internal val args: ErrorFragmentArgs by navArgs()

    @Composable
    override fun Content() {
        val uiState by viewModel.uiState.collectAsState()
        // Recomposes on each uiState emission; the second callback closes the whole activity
        // instead of returning to an earlier screen.
        ErrorScreen(uiState, { viewModel.buttonClicked() }, {
            requireActivity().finish()
        })
    }
}
