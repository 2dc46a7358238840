package app.product.cache

import app.repository.ProductRepository

/**
 * Holds a ProductRepository as a public property and nothing else.
 */
class ProductCacheHolder(val productRepository: ProductRepository)
