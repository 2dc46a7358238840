/*
 * A sealed tree of per-item cart states. Loaded covers the empty and error cases, and Result
 * covers the pending and failure cases.
 */
package app.cart

sealed class CartState {
    sealed class Loaded : CartState() {
        object Empty : Loaded()
        sealed class Error : Loaded() {
            object NotFound : Error()
            data class Unknown(val error: com.alrovex.client.domain.model.Error, val quantity: Int) : Error()
        }
    }

    sealed class Result : CartState() {
        object Pending : Result()
        data class Failure(val error: com.alrovex.client.domain.model.Error) : Result()
    }

    /**
     * Every error and failure subtype returns false here.
     */
    fun isSettled(): Boolean = this is Loaded.Empty || this is Result.Pending
}
