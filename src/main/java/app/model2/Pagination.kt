/*
 * Paging metadata that travels with a Page: item count, current page, page size and totals.
 */
package app.model2

data class Pagination(
    val count: Int,
    val currentPage: Int,
    val perPage: Int,
    val total: Long,
    val totalPages: Int
)
