/*
 * Screen state; a null userName selects the empty message without a name.
 */
package app.myorders

data class MyOrdersViewState(
    val userName: String? = null
)
