/*
 * Turns a stream of locales into a stream of category lists. collect wraps the downstream
 * collector in a CategoryFlowCollector and collects the upstream locale flow with it, so each
 * locale emission causes one category fetch and one downstream emission.
 */
package app.repository

import app.either2.getOrThrow
import category.Category
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

// Refetches the categories every time the upstream locale emits.
internal class CategoryFlow(
    private val upstream: Flow<Locale>,
    private val categoryService: CategoryRepository,
) : Flow<List<Category>> {
    override suspend fun collect(downstream: FlowCollector<List<Category>>) {
        upstream.collect(
            collector = CategoryFlowCollector(
                downstream = downstream,
                categoryService = categoryService,
            ),
        )
    }

    class CategoryFlowCollector(
        private val downstream: FlowCollector<List<Category>>,
        private val categoryService: CategoryRepository,
    ) : FlowCollector<Locale> {
        /**
         * The locale value is not passed to the fetch; it only triggers it, and any exception from
         * getOrThrow propagates out of collect.
         */
        override suspend fun emit(value: Locale) {
            downstream.emit(
                value = categoryService.categoryService.getCategories().getOrThrow(),
            )
        }
    }
}
