/*
 * Holds a listed product with its price, image, availability, label, wishlist and variant data.
 */
package data.model

import app.model2.Image
import java.net.URL

data class Product(
    val id: Long,
    val name: String,
    val manufacturer: String?,
    val brand: String?,
    val shortDescription: String,
    val image: Image?,
    val price: ProductPrice,
    val isAvailable: Boolean,
    val labels: List<String>,
    val isNew: Boolean,
    val isOnWishlist: Boolean,
    val isPattern: Boolean,
    val isVariant: Boolean,
    val optionId: Long?,
    val optionType: String?,
    val url: URL?,
    val popularity: Int?,
) {
    /**
     * Joins id and optionId so that options of one product get distinct keys; a null option gives
     * "42:null".
     */
    val cacheKey = "$id:$optionId"

}
