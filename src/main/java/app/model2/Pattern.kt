package app.model2

import data.model.ProductPrice
import java.net.URL

/**
 * A catalogue pattern with its author, short description, image URL and price.
 */
data class Pattern(
    val id: Int,
    val name: String,
    val authorName: String,
    val shortDescription: String,
    val imageUrl: URL,
    val price: ProductPrice
)
