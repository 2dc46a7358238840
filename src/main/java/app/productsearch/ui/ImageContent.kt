/*
 * Renders the search patterns button with NoOpCallback as its click handler.
 */
package app.productsearch.ui

import androidx.compose.runtime.Composable

@Composable
private fun ImageContent() = SearchPatternsButton(onClick = NoOpCallback)
