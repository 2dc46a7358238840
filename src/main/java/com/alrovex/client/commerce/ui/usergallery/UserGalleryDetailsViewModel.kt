package com.alrovex.client.commerce.ui.usergallery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.MultiTask
import app.base.BaseViewModel
import app.navigation3.ScreenArgsLazy
import app.pages.UserGalleryDetailsViewState
import app.product.cache.ProductRepositoryHolder
import app.either.Either
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads one user gallery item and tracks the cart count for the screen header.
 */
class UserGalleryDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val detailsRepository: ProductRepositoryHolder,
    private val userRepository: MultiTask,
) : BaseViewModel() {

    /**
     * Arguments are parsed from savedStateHandle on first access. A missing argument therefore
     * throws at that read, not at construction.
     */
    private val argumentsHolder: Lazy<UserGalleryDetailsScreenArguments> =
        ScreenArgsLazy(UserGalleryDetailsScreenArguments::class, savedStateHandle)
    private val arguments: UserGalleryDetailsScreenArguments get() = argumentsHolder.value

    private val mutableUiState = MutableStateFlow(UserGalleryDetailsViewState())
    val uiState: StateFlow<UserGalleryDetailsViewState> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            detailsRepository.fetchUserGalleryItem(
                id = arguments.productId,
                userGalleryId = arguments.userGalleryItemId
            )
                .onEach {
                    when (it) {
                        is Either.Error -> {
                            // Error and Loading both clear fullScreenImage. On Error, imageUrl
                            // keeps whatever value it had before.
                            mutableUiState.update { state ->
                                state.copy(
                                    isLoading = false,
                                    error = it.exception,
                                    fullScreenImage = null,
                                )
                            }
                        }

                        is Either.Loading -> {
                            mutableUiState.update { state ->
                                state.copy(
                                    isLoading = true,
                                    error = null,
                                    fullScreenImage = null,
                                )
                            }
                        }

                        is Either.Success -> {
                            // Success sets imageUrl and leaves fullScreenImage untouched.
                            mutableUiState.update { state ->
                                state.copy(
                                    isLoading = false,
                                    error = null,
                                    imageUrl = it.data.userImageUrl,
                                )
                            }
                        }
                    }
                }
                .launchIn(viewModelScope)
        }

        // Every cart emission overwrites shoppingCartItemsCount. toInt() narrows the value, and it
        // wraps outside Int range.
        userRepository.getCartFlow()
            .onEach {
                mutableUiState.update { state ->
                    state.copy(shoppingCartItemsCount = it.toInt())
                }
            }
            .launchIn(viewModelScope)
    }
}
