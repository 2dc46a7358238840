/*
 * Draws the back-arrow icon, centred and tinted with the default icon colour, as the body of the
 * top-start IconButton in LobbyMainContent, which handles the click.
 */
package com.alrovex.client.bingo.lobby

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppColors3

class LobbyBackButtonContent(
	private val boxScope: BoxScope
) {

	@Composable
	fun content() {
		Icon(
			imageVector = Icons.Filled.ArrowBack,
			contentDescription = "Back",
			modifier = with(boxScope) { Modifier.align(Alignment.Center) },
			tint = AppColors3.IconTint.Default
		)
	}
}
