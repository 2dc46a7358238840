/*
 * Defines composable lambdas as property getters, so each access builds a new lambda. One renders
 * ProductContent with sample product and customer data. One shows the loading screen. One adds a
 * fixed gap inside lazy lists.
 */
package app.product

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fixtures.Customer
import app.sample.DetailedProduct
import app.ui.showLoadingScreen
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import app.user.UserDetailsResult

/**
 * Copies the sample product and customer into a ProductUiState with quantity 5 and a successful
 * user-details result. Then renders ProductContent with every callback a no-op and a label
 * resolver that ignores its argument. The view models come from viewModel, so they are scoped to
 * the current ViewModelStoreOwner.
 */
private val loginSheetPreview: @Composable () -> Unit
    get() = {
        val productUiState = ProductUiState(
            product = DetailedProduct.sample.copy(),
            quantity = 5,
            userDetailsResult = UserDetailsResult.Success(
                Customer.sample.copy()
            )
        )

        ProductContent(
            sheetState = productUiState,
            loginBottomSheetViewModel = viewModel<LoginBottomSheetViewModel>(),
            legacyBottomSheetViewModel = viewModel<LegacyBottomSheetViewModel>(),
            onItemSelected = {},
            onConfirm = {},
            onCategorySelected = {},
            onItemClick = {},
            onRetry = {},
            onToggleSelector = {},
            onBackPressed = {},
            onLongSelected = {},
            onSpecificationSelected = {},
            onGroupSelected = {},
            onLabelResolver = { _ -> "" },
            onClose = {},
            onVisibilityChanged = {},
            onDismiss = {}
        )
    }

/**
 * Yields a lambda whose only work is calling showLoadingScreen.
 */
private val loadingIndicator: @Composable () -> Unit
    get() = {
        showLoadingScreen()
    }

/**
 * Declared on LazyItemScope, so it can only be invoked as lazy list item content, where it adds 80
 * dp of blank space.
 */
internal val itemSpacer: @Composable LazyItemScope.() -> Unit
    get() = {
        Spacer(Modifier.height(80.dp))
    }
