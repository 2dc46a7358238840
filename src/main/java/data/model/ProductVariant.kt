package data.model

import java.net.URL

/**
 * One option of a product, such as a single colour, with its stock. htmlColors holds the colour
 * codes shown for it; image may be missing.
 */
data class ProductVariant(
    val id: Long,
    val name: String,
    val optionCode: String?,
    val optionName: String,
    val optionValue: String,
    val htmlColors: List<String>,
    val image: URL?,
    val stock: ProductStock,
    val isNew: Boolean,
) {
    val isAvailable: Boolean get() = stock.level != StockLevel.SoldOut
}
