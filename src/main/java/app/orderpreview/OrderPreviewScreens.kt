/*
 * Renders the order preview screen with Jetpack Compose, driven by a state flow from the view
 * model. OrderPreviewRoute collects the view model's uiState and hands it to OrderPreviewBody,
 * along with the navigation callbacks and the view model's dismissError. OrderPreviewBody keeps a
 * title bar on top, shows an error dialog while the state holds an error, and crossfades between
 * the order summary and a loading screen. OrderSummary lays out one scrollable column with the
 * status, item lines, details, addresses, payment and points, and DeliverySection picks the
 * addresses by order type. Callbacks are passed down through parameters rather than stored.
 */
package app.orderpreview

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.order.OrderDetails
import app.order.OrderType
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.ErrorDialogContent
import app.ui.TitleBarWithNavigation
import app.ui.showLoadingScreen
import com.alrovex.client.R
import com.alrovex.client.menu.ui.order.preview.OrderPreviewViewModel

object OrderPreviewScreens {
    @Composable
    fun OrderPreviewRoute(
        viewModel: OrderPreviewViewModel,
        onBackClick: () -> Unit,
        onTrackClick: () -> Unit,
        goToPointStore: () -> Unit
    ) {
        // The state is collected for as long as the route stays in composition, and each new value
        // recomposes the body with the latest state.
        val state by viewModel.uiState.collectAsState()
        OrderPreviewBody(
            state = state,
            onBackClick = onBackClick,
            onTrackClick = onTrackClick,
            goToPointStore = goToPointStore,
            onDismissError = viewModel::dismissError
        )
    }

    @Composable
    fun OrderPreviewBody(
        state: OrderPreviewViewState,
        onBackClick: () -> Unit,
        onTrackClick: () -> Unit,
        goToPointStore: () -> Unit,
        onDismissError: () -> Unit
    ) {
        Column(modifier = Modifier.background(Color.White)) {
            OrderTopBar(state = state, onBackClick = onBackClick)

            // The dialog shows whenever error is non-null, using fixed strings, so the error value
            // itself is never displayed. Dismissal is routed to onDismissError, which the route
            // wires to viewModel.dismissError.
            state.error?.let {
                ErrorDialogContent(
                    errorTitleText = stringResource(R.string.error_title_label),
                    errorMessage = stringResource(R.string.error_during_fetch_data),
                    confirmButtonText = stringResource(android.R.string.ok),
                    onDismissRequest = onDismissError
                )
            }

            // Crossfade keys on the whole state object, so any change in state can start a fade,
            // not only a switch between loading and loaded. The lambda reads currentState rather
            // than the outer state, so the outgoing frame keeps drawing its own content.
            Crossfade(state) { currentState ->
                val order = currentState.orderDetails
                // Details win over the loading flag: if orderDetails is set, the summary shows
                // even when showLoading is true. With neither set, the area stays empty.
                when {
                    order != null -> {
                        OrderSummary(
                            order = order,
                            onTrackClick = onTrackClick,
                            goToPointStore = goToPointStore
                        )
                    }

                    currentState.showLoading -> showLoadingScreen()
                    else -> Unit
                }
            }
        }
    }

    @Composable
    fun OrderTopBar(state: OrderPreviewViewState, onBackClick: () -> Unit) {
        // The title is formatted from state.orderId alone, so it can render before the details
        // arrive.
        TitleBarWithNavigation(
            stringResource(R.string.order_title, state.orderId),
            onBackClick,
        )
    }

    @Composable
    fun OrderSummary(
        order: OrderDetails,
        onTrackClick: () -> Unit,
        goToPointStore: () -> Unit
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            orderStatusSection(
                onTrackClick = onTrackClick,
                orderDetails = order
            )
            Spacer(modifier = Modifier.height(24.dp))
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                Text(
                    text = stringResource(R.string.order_details_order_lines),
                    style = AppTypography.sectionTitle
                )
                Spacer(modifier = Modifier.height(16.dp))
                // A divider follows every item, including the last, so the details block is always
                // preceded by a divider. An empty item list draws nothing here.
                order.items.forEach { item ->
                    drawOrderItem(item, modifier = Modifier.padding(vertical = 4.dp))
                    Spacer(modifier = Modifier.height(12.dp))
                    SectionDivider()
                    Spacer(modifier = Modifier.height(12.dp))
                }
                // The call is fully qualified so it resolves to a composable in this package
                // instead of the imported app.order.OrderDetails class.
                app.orderpreview.OrderDetails(orderDetails = order)
                SectionDivider()
                Spacer(modifier = Modifier.height(24.dp))
                DeliverySection(order = order)
                Spacer(modifier = Modifier.height(16.dp))
                // The card detail shown is taken from order.carrier.
                showPaymentMethod(paymentMethod = order.paymentMethod, cardDetail = order.carrier)
                Spacer(modifier = Modifier.height(24.dp))
                showPointsEarned(
                    userName = order.firstName,
                    points = order.reward,
                    goToPointStore = goToPointStore
                )
                Spacer(modifier = Modifier.height(48.dp))
            }
        }
    }

    @Composable
    fun DeliverySection(
        order: OrderDetails,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // InStore shows only the payment address, labelled as the store address. Online shows
            // the shipping address and then the payment address. Any other type leaves the column
            // empty.
            when (order.type) {
                OrderType.InStore -> {
                    showPaymentAddress(
                        addressTypeName = stringResource(R.string.order_details_store_address),
                        paymentAddress = order.paymentAddress
                    )
                }

                OrderType.Online -> {
                    showShippingAddress(
                        addressTypeName = stringResource(R.string.order_details_shipping_address),
                        shippingAddress = order.shippingAddress
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    showPaymentAddress(
                        addressTypeName = stringResource(R.string.order_details_payment_address),
                        paymentAddress = order.paymentAddress
                    )
                }

                else -> Unit
            }
        }
    }

    @Composable
    fun SectionDivider(modifier: Modifier = Modifier) {
        // The 0.5 dp height and the fill colour are applied on top of the caller's modifier, so a
        // caller can add padding but these two settings always apply.
        Divider(
            modifier = modifier
                .height(0.5.dp)
                .background(AppColors3.Warning.Fill)
        )
    }
}
