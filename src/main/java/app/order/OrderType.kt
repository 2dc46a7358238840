/*
 * Tells orders placed in a store apart from orders placed online.
 */
package app.order

enum class OrderType {
    InStore,
    Online
}
