/*
 * Keeps a single OrderRepository, set once through the constructor.
 */
package orders

import app.repository.OrderRepository

class OrderRepositoryHolder(
    val orderRepository: OrderRepository,
)
