package app.category.ui

import app.category.CategoryProductsMapper
import app.product.usecase.ObserveCategoryProductsUseCase
import app.repository.StoreResult
import app.repository.mapperSlowCollector
import com.alrovex.client.commerce.ui.category.CategoryViewModel
import com.alrovex.client.domain.model.product.filter.ProductsFilters
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the filters for a query and pushes them, mapped by CategoryProductsMapper, into the given
 * collector.
 */
class FiltersFlatMapper(private val viewModel: CategoryViewModel) {

    suspend operator fun invoke(collector: FlowCollector<StoreResult<ProductsFilters>>, query: ProductsQuery) {
        // Always requests page 1; selected filter values are converted with toFilterOptions. This
        // suspends until the repository flow completes.
        viewModel.filterUseCase.filterRepository.observe(
            input = ObserveCategoryProductsUseCase.Input(
                categoryId = query.categoryId,
                page = 1,
                withFilters = false,
                filters = query.selectedFilters.mapValues { entry ->
                    viewModel.toFilterOptions(entry.value)
                }
            )
        ).collect(mapperSlowCollector(collector, CategoryProductsMapper.instance))
    }
}
