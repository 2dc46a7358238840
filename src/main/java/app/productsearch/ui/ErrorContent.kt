/*
 * Shows one sample product item whose points go through IntToStringConverter and whose selection
 * does nothing.
 */
package app.productsearch.ui

import androidx.compose.runtime.Composable
import app.sample.SampleDataFactory

@Composable
internal fun ErrorContent() = ProductItem(
    product = SampleDataFactory.createProduct(),
    formatProductPoints = IntToStringConverter,
    onItemSelected = {}
)
