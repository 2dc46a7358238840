/*
 * Holds everything shown about a single product as an immutable data class, so equality, hashCode
 * and copy use every field. Price is a ProductPrice, which is either points or money with an
 * optional sale. Variants and reviews may be absent, and alternatives, related and might-like
 * entries reuse Product.
 */
package data.model

import app.model2.Image
import app.model2.Pattern
import java.time.ZonedDateTime

/**
 * Manufacturer, brand, reviews, productVariantType and productVariants are nullable, while every
 * List field is non-null but may be empty.
 */
data class ProductDetails(
    val id: Long,
    val name: String,
    val attributes: List<ProductAttribute>,
    val categories: List<Long>,
    val description: String,
    val image: Image,
    val title: String,
    val media: List<Image>,
    val manufacturer: String?,
    val brand: String?,
    val meta: ProductMeta,
    val order: Long,
    val price: ProductPrice,
    val reviews: ProductReviews?,
    val isPointStoreExclusive: Boolean,
    val slug: String,
    val shortDescription: String,
    val createdAt: ZonedDateTime,
    val available: Boolean,
    val pointsToEarn: Int,
    val discounts: List<ProductDiscount>,
    val isNew: Boolean,
    val isOnWishlist: Boolean,
    val productVariantType: OptionType?,
    val productVariants: List<ProductVariant>?,
    val filters: List<ProductAttributeFilter>,
    val alternatives: List<Product>,
    val patterns: List<Pattern>,
    val relatedProducts: List<Product>,
    val mightLikeProducts: List<Product>
)
