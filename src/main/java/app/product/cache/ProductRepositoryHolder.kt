package app.product.cache

import app.repository.ProductRepository

/**
 * Holds one ProductRepository and exposes it unchanged as a public property.
 */
class ProductRepositoryHolder(val productRepository: ProductRepository)
