/*
 * Kinds of amount that an OrderTotal can stand for.
 */
package app.order

enum class OrderTotalType {
    Subtotal,
    Shipping,
    Tax,
    Total,
    PlusMember,
    Coupon,
    Reward
}
