/*
 * Renders the no-results label as a private composable with default arguments.
 */
package app.productsearch.ui

import androidx.compose.runtime.Composable

@Composable
private fun DividerContent() = NoResultsLabel()
