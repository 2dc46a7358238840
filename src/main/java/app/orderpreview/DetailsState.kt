/*
 * Sealed state type with one stateless singleton case, Empty.
 */
package app.orderpreview

sealed class DetailsState {
    object Empty : DetailsState()
}
