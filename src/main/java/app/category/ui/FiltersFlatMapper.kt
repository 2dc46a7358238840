/*
 * Observes the filters for one category query and passes each result to the given collector,
 * through mapperSlowCollector with CategoryProductsMapper. The call suspends for as long as the
 * repository flow keeps emitting.
 */
package app.category.ui

import app.category.CategoryProductsMapper
import app.product.usecase.ObserveCategoryProductsUseCase
import app.repository.StoreResult
import app.repository.mapperSlowCollector
import com.alrovex.client.commerce.ui.category.CategoryViewModel
import com.alrovex.client.domain.model.product.filter.ProductsFilters
import kotlinx.coroutines.flow.FlowCollector

internal class FiltersFlatMapper(private val viewModel: CategoryViewModel) {

    suspend operator fun invoke(collector: FlowCollector<StoreResult<ProductsFilters>>, query: ProductsQuery) {
        // The request always asks for page 1 without refresh. Each selected filter's values become
        // filter options through the view model's toFilterOptions, and the map keys are kept.
        viewModel.filterUseCase.filterRepository.observe(
            ObserveCategoryProductsUseCase.Input(
                categoryId = query.categoryId,
                page = 1,
                filters = query.selectedFilters.mapValues { entry ->
                    with(viewModel) { entry.value.toFilterOptions() }
                },
                refresh = false,
            )
        ).collect(mapperSlowCollector(collector, CategoryProductsMapper))
    }
}
