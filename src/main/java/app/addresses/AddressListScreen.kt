/*
 * Lays out the address list with a full-width add button floating over its bottom edge. Each
 * address becomes one AddressItem plus a divider, and the callbacks pass straight through. The
 * button's measured height is fed back into state so a trailing spacer can grow to match it.
 */
package app.addresses

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.address.model.Address
import app.ui.AppColors3
import app.ui.TextButton
import com.alrovex.client.R
import com.alrovex.client.base.ui.ContentAlignment

@Composable
fun AddressListScreen(
    addresses: List<Address>,
    onAddAddressClick: () -> Unit,
    onItemClick: (Address) -> Unit,
    onShowMoreClick: (Address) -> Unit
) {
    // Starts at 0.dp, so on the first frame the trailing spacer is only 16.dp until onSizeChanged
    // sets the real height and triggers recomposition.
    var buttonHeight by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // onSizeChanged sits before padding in the button's modifier chain, so the measured height
    // includes the 32.dp bottom padding: a 48.dp button reports 80.dp and the spacer becomes
    // 96.dp.
    Box {
        LazyColumn(
            Modifier
                .fillMaxSize()
                .background(AppColors3.Border.Value),
        ) {
            // Keying by id keeps each row's state with its address when the list changes; ids must
            // be unique, as duplicate keys make LazyColumn throw.
            items(
                count = addresses.size,
                key = { addresses[it].id }
            ) { index ->
                val address = addresses[index]
                AddressItem(
                    address = address,
                    onShowMoreClick = onShowMoreClick,
                    onItemClick = onItemClick
                )

                // Every row, the last included, gets a divider.
                Divider(color = AppColors3.Tertiary.Value, thickness = 1.dp)
            }

            item {
                // Space after the last divider for the floating button and its padding, plus a
                // margin, so the end of the list can be scrolled clear of the button.
                Spacer(modifier = Modifier.height(buttonHeight + 16.dp))
            }
        }

        // The add button floats over the bottom of the list
        TextButton(
            text = stringResource(id = R.string.my_addresses_add_address),
            onClick = onAddAddressClick,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .onSizeChanged { buttonHeight = with(density) { it.height.toDp() } }
                .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            icon = R.drawable.ic_baseline_add_24,
            contentAlignment = ContentAlignment.Start
        )
    }
}
