/*
 * Holds one OrderRepository, given at construction, in a read-only property.
 */
package orders

import app.repository.OrderRepository

class OrderRepositoryCarrier(
    val orderRepository: OrderRepository,
)
