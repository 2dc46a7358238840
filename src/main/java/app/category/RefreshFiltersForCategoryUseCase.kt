/*
 * Refreshes a category's filtered product data by running ObserveCategoryProductsUseCase to
 * completion and reporting the outcome as an Either instead of throwing.
 */
package app.category

import arrow.core.nonFatalOrThrow
import app.either.Either
import app.model.ProductFilterId
import app.model.ProductFilterValueId
import app.product.usecase.ObserveCategoryProductsUseCase
import app.repository.requireData
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.collect

class RefreshFiltersForCategoryUseCase(
    private val filterRepository: ObserveCategoryProductsUseCase
) {
    suspend fun refresh(input: Input): Either<Error, Unit> {
        return try {
            // requireData and collect drain the whole flow, so refresh suspends until the flow
            // completes, and any failure raised inside it lands in the catch.
            filterRepository.observe(
                ObserveCategoryProductsUseCase.Input(
                    input.categoryId,
                    1,
                    input.filters,
                    true
                )
            ).requireData().collect()
            Either.Right(Unit)
        } catch (throwable: Throwable) {
            // Fatal throwables, including coroutine cancellation, are rethrown here instead of
            // being turned into a Left.
            throwable.nonFatalOrThrow()
            // A thrown Error is returned as it is, and any other exception is wrapped in
            // UnknownError.
            Either.Left(throwable as? Error ?: Error.UnknownError(throwable))
        }
    }

    data class Input(
        val categoryId: Long,
        val filters: Map<ProductFilterId, Set<ProductFilterValueId>>
    )
}
