/*
 * Holds fixed composable lambdas that render search UI pieces with sample data from
 * CategoryProvider and with handlers that do nothing.
 */
package app.productsearch.ui

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import app.catalog.CategoryProvider

// Composable lambdas without captured values, shared as single instances
object ComposableSingletons {
    val searchBarLambda: @Composable () -> Unit = { }

    /**
     * The list state is remembered inside the lambda, so each composition that runs it keeps its
     * own state even though the lambda instance is shared.
     */
    val placeholderLambda: @Composable () -> Unit = {
        ProductList(
            search = CategoryProvider.buildCategories(),
            index = rememberLazyListState(),
            EmptyPairAction,
        )
    }

    val salesListLambda: @Composable () -> Unit = {
        ExpandableProductItem(
            CategoryProvider.createCategory(),
            false,
            NoOpAction,
            IgnoreCategoryClick
        )
    }

    /**
     * Differs from salesListLambda only in passing true and NoOpLambda, and NoOpLambda, like
     * NoOpAction, does nothing.
     */
    val categoriesListLambda: @Composable () -> Unit = {
        ExpandableProductItem(
            CategoryProvider.createCategory(),
            true,
            NoOpLambda,
            IgnoreCategoryClick
        )
    }

    val cartBadgeLambda: @Composable () -> Unit = {
        ProductItemsWithDividers(
            products = CategoryProvider.buildCategories(),
            settings = AppSettings
        )
    }

    val headerLambda: @Composable () -> Unit = {
        ProductItemRow(
            category2 = CategoryProvider.createCategory(),
            onClick = EmptyAction
        )
    }
}
