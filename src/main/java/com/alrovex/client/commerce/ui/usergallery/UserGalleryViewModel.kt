/*
 * Holds the user gallery screen state. It copies the product name from the navigation arguments
 * into the state. It then launches UserGalleryObserver with the view model to observe the gallery
 * pages through the internal repository, and it collects the cart count. All of these write the
 * one UserGalleryViewState flow.
 */
package com.alrovex.client.commerce.ui.usergallery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.MultiTask
import app.base.BaseViewModel
import app.navigation3.ScreenArgsLazy
import app.pages.UserGalleryViewState
import app.product.cache.ProductPagesLoader
import app.pages.UserGalleryObserver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserGalleryViewModel(
    savedStateHandle: SavedStateHandle,
    internal val galleryRepository: ProductPagesLoader,
    private val userRepository: MultiTask,
) : BaseViewModel() {

    /**
     * The arguments are parsed on first access through ScreenArgsLazy, and that access happens in
     * init.
     */
    private val argumentsHolder: Lazy<UserGalleryScreenArguments> =
        ScreenArgsLazy(UserGalleryScreenArguments::class, savedStateHandle)
    val arguments: UserGalleryScreenArguments get() = argumentsHolder.value

    internal val mutableUiState = MutableStateFlow(UserGalleryViewState())
    val uiState: StateFlow<UserGalleryViewState> = mutableUiState.asStateFlow()

    init {
        // Reading arguments here forces the lazy parse while the view model is being built, so
        // missing arguments throw on creation. The name is set before any page or cart update.
        mutableUiState.update {
            it.copy(
                productName = arguments.productName
            )
        }

        // The gallery pages are observed in their own coroutine, so the cart count below starts
        // at once.
        viewModelScope.launch { UserGalleryObserver(this@UserGalleryViewModel).observe() }

        // Any Number is accepted, so 2L becomes 2. A value that is not a Number throws
        // ClassCastException and ends this collection.
        userRepository.getCartFlow()
            .onEach {
                mutableUiState.update { state ->
                    state.copy(shoppingCartItemsCount = (it as Number).toInt())
                }
            }
            .launchIn(viewModelScope)
    }
}
