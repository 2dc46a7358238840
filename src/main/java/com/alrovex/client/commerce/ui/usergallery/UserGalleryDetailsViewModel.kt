/*
 * Holds the user gallery details screen state. Its arguments come lazily from the SavedStateHandle
 * through ScreenArgsLazy. The init block launches ObserveUserGalleryItem with the view model,
 * which can reach the internal arguments, repository and state. It also collects the cart count
 * into the same state.
 */
package com.alrovex.client.commerce.ui.usergallery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.MultiTask
import app.base.BaseViewModel
import app.navigation3.ScreenArgsLazy
import app.pages.UserGalleryDetailsViewState
import app.product.cache.ProductRepositoryHolder
import app.pages.ObserveUserGalleryItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserGalleryDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    internal val detailsRepository: ProductRepositoryHolder,
    private val userRepository: MultiTask,
) : BaseViewModel() {

    /**
     * The arguments are parsed on first access, not at construction, so a missing or wrongly typed
     * argument only throws when arguments is first read.
     */
    private val argumentsHolder: Lazy<UserGalleryDetailsScreenArguments> =
        ScreenArgsLazy(UserGalleryDetailsScreenArguments::class, savedStateHandle)
    /**
     * Every read goes through the Lazy, so the arguments are parsed at most once.
     */
    internal val arguments: UserGalleryDetailsScreenArguments get() = argumentsHolder.value

    internal val mutableUiState = MutableStateFlow(UserGalleryDetailsViewState())
    val uiState: StateFlow<UserGalleryDetailsViewState> = mutableUiState.asStateFlow()

    init {
        // ObserveUserGalleryItem runs in its own coroutine, so the cart count below is collected
        // at the same time as it.
        viewModelScope.launch { ObserveUserGalleryItem(this@UserGalleryDetailsViewModel)() }

        userRepository.getCartFlow()
            .onEach {
                mutableUiState.update { state ->
                    state.copy(shoppingCartItemsCount = (it as Number).toInt())
                }
            }
            .launchIn(viewModelScope)
    }
}
