/*
 * Pairs a product with an id and a zoned creation time.
 */
package app.model2

import data.model.Product
import java.time.ZonedDateTime

data class Wish(
    val id: Long,
    val createDate: ZonedDateTime,
    val product: Product
)
