/*
 * Describes one category with its display and scheduling fields.
 */
package category

import java.net.URL
import java.time.ZonedDateTime

data class Category(
    val id: Long,
    val name: String,
    val searchName: String,
    val description: String,
    val image: URL?,
    val sortOrder: Int,
    val startDate: ZonedDateTime?,
    val endDate: ZonedDateTime?,
    val subcategories: List<Category>,
) {
    /**
     * A getter alias for id, so it always equals id.
     */
    val categoryId: Long get() = id
}
