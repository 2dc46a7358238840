/*
 * Carries one OrderRepository, supplied at construction and exposed read-only.
 */
package orders

import app.repository.OrderRepository

class OrderRepositoryWrapper(
     val orderRepository: OrderRepository,
)
