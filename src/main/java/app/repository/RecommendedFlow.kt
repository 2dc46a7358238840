package app.repository

import data.model.Product
import app.either2.getOrThrow
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The recommended products, fetched again on every locale emission (the locale value itself is not
 * used). Every collector gets its own upstream collection and its own fetches.
 */
class RecommendedFlow(
  upstream: Flow<Locale>,
  repository: ProductRepository
) : Flow<List<Product>> by upstream.map({ repository.productService.getRecommendedProducts().getOrThrow() })
