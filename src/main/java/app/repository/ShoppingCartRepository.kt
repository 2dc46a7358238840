/*
 * Keeps one shopping cart in a state flow that serves as the Store's source of truth. Carts
 * fetched by the Store and carts returned by the add, delete and quantity calls all reach the same
 * observers. A query either asks the service for a new cart or loads an existing one by id.
 * cartFlow picks the Store request from the load mode.
 */
package app.repository

import app.cart2.AddItemToShoppingCart
import app.cart2.EditItemInShoppingCart
import app.cart2.ShoppingCart
import app.datasource.ProfileDataSource
import app.either2.getOrThrow
import app.either2.onSuspendSuccess
import app.loadmode.LoadMode
import app.loadmode.SuspendLoader
import app.data.fetch.fetchWithRefreshMode
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

class ShoppingCartRepository(private val shoppingCartService: ProfileDataSource) : SuspendLoader {

    /**
     * Holds a single cart whatever the key, so a write for any query replaces the one value.
     */
    private val cartState = MutableStateFlow<ShoppingCart?>(null)

    /**
     * The reader ignores its key, replays the state flow and drops repeated values. Delete and
     * deleteAll both reset the state to null.
     */
    private val cartStore = StoreBuilder
        .from<ShoppingCartState, ShoppingCart, ShoppingCart>(
            fetcher = Fetcher.of { query ->
                when (query) {
                    ShoppingCartState.Empty -> {
                        Timber.i("Creating new shopping cart")
                        shoppingCartService.getNewShoppingCart()
                    }
                    is ShoppingCartState.ExistingShoppingCart -> {
                        Timber.i("Fetching existing shopping cart using id: ${query.cartId}")
                        shoppingCartService.getShoppingCart(query.cartId)
                    }
                }.getOrThrow()
            },
            sourceOfTruth = SourceOfTruth.of(
                reader = { query -> cartState.transformLatest { emit(it) }.distinctUntilChanged() },
                writer = { _, cart -> cartState.emit(cart) },
                delete = { _ -> cartState.emit(null) },
                deleteAll = { cartState.emit(null) }
            )
        ).build()

    override suspend fun clearAll() {
        cartStore.clearAll()
    }

    /**
     * On success the returned cart is emitted into the shared state, so open cartFlow collectors
     * see it without a refetch.
     */
    suspend fun addToShoppingCart(cartId: String, item: AddItemToShoppingCart) =
        shoppingCartService
            .addToShoppingCart(cartId, item)
            .onSuspendSuccess(cartState::emit)

    suspend fun deleteItemFromShoppingCart(cartId: String, itemId: Long) =
        shoppingCartService
            .deleteItemFromShoppingCart(cartId, itemId)
            .onSuspendSuccess(cartState::emit)

    fun cartFlow(query: ShoppingCartState, refreshMode: LoadMode): Flow<StoreResult<ShoppingCart>> {
        val dataFlow = when (query) {
            // Refresh and Fresh both force the fetcher, so each of them asks the service for a
            // brand new cart.
            ShoppingCartState.Empty -> when (refreshMode) {
                // With refresh off, the service is called only when the state holds no cart.
                LoadMode.Cache -> cartStore.stream(StoreRequest.cached(query, false))
                LoadMode.Refresh -> cartStore.stream(StoreRequest.fresh(query))
                LoadMode.Fresh -> cartStore.stream(StoreRequest.fresh(query))
            }
            is ShoppingCartState.ExistingShoppingCart -> cartStore.fetchWithRefreshMode(
                query = query,
                refreshMode = refreshMode
            )
        }

        // Consecutive identical results are dropped, for example when a write emits the cart
        // already shown.
        return dataFlow.mapToRepositoryData().distinctUntilChanged()
    }

    suspend fun setQuantityForItem(cartId: String, item: EditItemInShoppingCart) =
        shoppingCartService
            .setQuantityForItem(cartId, item)
            .onSuspendSuccess(cartState::emit)
}
