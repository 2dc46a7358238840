package paging

import app.common.func.Converter
import app.model2.Page
import app.model2.Pagination
import com.alrovex.client.base.api.dto.PageableDto
import converters.convertAll

/**
 * An API page becomes a Page: each entry goes through the given mapper, the meta's pagination is
 * copied field by field.
 */
class PageMapper {
    fun <From, To> map(from: PageableDto<From>, itemMapper: Converter<in From, *>): Page<To> =
        with(from.meta.pagination) {
            Page(itemMapper.convertAll(from.data), Pagination(count, currentPage, perPage, total, totalPages))
        }
}
