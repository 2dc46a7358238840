/*
 * Holds three composable lambdas that render parts of the Shop screen with sample data and
 * placeholder callbacks.
 */
package app.shop

import androidx.compose.runtime.Composable
import sale.banner.SaleBannerSource
import app.home.HomeMenuFactory
import app.sample.SampleDataFactory
import app.ui.LoadingIndicator

object ShopComposables {

    val placeholderLambda: @Composable () -> Unit = {
        LoadingIndicator()
    }

    /**
     * ShopContent's callbacks are passed by position, so their order must match its parameter
     * list. Because userPoints is set to 1410, the view state counts as ready whenever both
     * product factories return non-null lists.
     */
    val shopContentLambda: @Composable () -> Unit = {
        ShopContent(
            ShopViewState(
                sales = SaleBannerSource.getBanners(),
                popularProducts = SampleDataFactory.createFeaturedProducts(),
                recommendedProducts = SampleDataFactory.createAccessoryProducts(),
                userPoints = 1410,
                headerMenu = HomeMenuFactory.createHomeMenu()
            ),
            NoOpUnitActionA,
            NoOpUnitActionB,
            NoOpLongActionA,
            NoOpBannerAction,
            NoOpProductAction,
            NoOpLongActionB,
            NoOpLongActionC,
            NoOpUnitActionC,
            {},
            NoOpAction,
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Renders only the header, with the sale banners visible and no product lists.
     */
    val emptyShopLambda: @Composable () -> Unit = {
        ShopHeader(
            headerMenu = HomeMenuFactory.createHomeMenu(),
            sales = SaleBannerSource.getBanners(),
            onSaleClick = NoOpBannerActionB,
            shoppingCartItemsCount = LongValueIgnorer,
            isSaleVisible = true,
            isCartVisible = AlwaysAcceptFilter,
            formatDate = EmptyLabelProvider
        )
    }

}
