package newsfeedstate

import com.alrovex.client.newsfeed.ui.newsfeed.NewsfeedViewModel
import kotlinx.coroutines.flow.update

/** What the newsfeed shows beside its posts: the number of items in the shopping cart. */
data class NewsfeedUiState(
    val shoppingCartItemsCount: Int = 0,
)

/** Takes the cart's item count that the view model's cart flow emits. */
fun NewsfeedViewModel.transformCart(count: Any?) {
    uiState.update { it.copy(shoppingCartItemsCount = count as Int) }
}
