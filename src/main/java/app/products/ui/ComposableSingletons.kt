/*
 * Holds composable lambdas created once on this object, so every caller reuses the same instance:
 * a list with two logo headers, an empty state, a section header, a count badge, wishlist buttons
 * in both states, and four product cards built from sample data.
 */
package app.products.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.sample.SampleDataFactory
import app.ui.error.LogoHeader

/**
 * Composable lambdas that capture no state and are shared as single instances.
 */
object ComposableSingletons {
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        LogoHeader()
    }

    val lambda2: @Composable LazyItemScope.() -> Unit = {
        LogoHeader()
    }

    val lambda3: @Composable () -> Unit = {
        LazyColumn {
            // Each item call adds one list entry, so the logo header appears twice, once from each
            // of the two identical lambdas.
            item(content = lambda1)
            item(content = lambda2)
        }
    }

    val lambda4: @Composable () -> Unit = {
        EmptyContent()
    }

    val lambda5: @Composable () -> Unit = {
        SectionHeader("Fingering")
    }

    val lambda6: @Composable () -> Unit = {
        CountBadge(50)
    }

    val lambda7: @Composable () -> Unit = {
        WishlistButton(
            isWishlisted = false,
            onClick = { }
        )
    }

    val lambda8: @Composable () -> Unit = {
        WishlistButton(
            isWishlisted = true,
            onClick = { }
        )
    }

    val lambda9: @Composable () -> Unit = {
        ProductCard(
            product = go.r_2.J(SampleDataFactory.createFeaturedProducts()),
            onClick = { },
            columns = 100,
            onLabelClick = { it.toString() },
            onWishlistClick = { }
        )
    }

    /**
     * Needs at least six accessory sample products or the indexing throws; its callbacks are the
     * shared singleton objects rather than new lambdas.
     */
    val lambda10: @Composable () -> Unit = {
        ProductCard(
            product = SampleDataFactory.createAccessoryProducts()[5],
            onClick = NoOpAction,
            columns = 100,
            onLabelClick = IntToStringMapper,
            onWishlistClick = NoOpUnitAction
        )
    }

    /**
     * Needs at least three featured sample products, otherwise the indexing throws.
     */
    val lambda11: @Composable () -> Unit = {
        ProductCard(
            product = SampleDataFactory.createFeaturedProducts()[2],
            onClick = { },
            columns = 100,
            onLabelClick = { it.toString() },
            onWishlistClick = { }
        )
    }

    /**
     * Same as lambda9 except that no wishlist callback is passed.
     */
    val lambda12: @Composable () -> Unit = {
        ProductCard(
            product = go.r_2.J(SampleDataFactory.createFeaturedProducts()),
            onClick = { },
            columns = 100,
            onLabelClick = { it.toString() },
            onWishlistClick = null
        )
    }
}
