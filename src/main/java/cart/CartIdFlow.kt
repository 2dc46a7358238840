package cart

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the currently stored cart id each time the source signals a change
class CartIdFlow(
    private val source: Flow<Unit?>,
    private val useCase: GetShoppingCartUseCase
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect {
            // The signal carries no value, so the id is read at emit time and reflects the latest
            // stored one.
            collector.emit(useCase.settings.getValue("shopping_cart_id"))
        }
    }

}
