/*
 * Keeps two composable lambdas in a single object: `lambda-2` shows AddressListScreen with sample
 * addresses and empty click handlers, and `lambda-1` is a lazy-list item that only adds a 160 dp
 * spacer.
 */
package app.addresses

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sample2.CustomerAddressSamples

@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal object ComposableSingletons {
    var `lambda-2`: @Composable () -> Unit = {
        AddressListScreen(
            addresses = CustomerAddressSamples.sampleAddresses(),
            onAddAddressClick = {},
            onItemClick = {},
            onShowMoreClick = {}
        )
    }

    var `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(160.dp))
    }
}
