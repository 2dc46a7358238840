/*
 * Lays out the lobby's top bar in one padded Box with three controls. The player-name button at
 * top centre opens the UserActions panel. The circular button at top end opens Faq. The back
 * button at top start finishes the activity. Both sheet openers set the shared sheet mode and add
 * one to the click counter, which LobbySheetContent reads to choose the sheet body.
 */
package com.alrovex.client.bingo.lobby

import account.Customer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.lobby.PlayerNameButton

class LobbyMainContent(
	private val user: Customer?,
	private val sheetMode: MutableState<LobbyFragment.LobbyPanel>,
	private val clickCount: MutableState<Int>,
	private val fragment: LobbyFragment
) {

	@Suppress("DEPRECATION_ERROR")
	@Composable
	fun content() {
		Box(modifier = Modifier.padding(16.dp)) {
			PlayerNameButton(
				user?.let { "${it.firstName} ${it.lastName}" } ?: "",
				Modifier.align(Alignment.TopCenter),
				remember(sheetMode, clickCount) { OpenUserActionsAndIncrement(sheetMode, clickCount) }
			)
			// This source is remembered across recompositions and shared with the inner icon so
			// both clickables report to it.
			val interactionSource = remember { MutableInteractionSource() }
			val shape = CircleShape
			// The Surface is clipped to a 32dp circle before clickable is applied, so its ripple
			// and hit area take that shape.
			Surface(
				modifier = Modifier
					.align(Alignment.TopEnd)
					.clip(shape)
					.width(32.dp)
					.height(32.dp)
					.clickable(
						interactionSource = interactionSource,
						indication = rememberRipple(bounded = false),
						onClick = remember(sheetMode, clickCount) { OpenFaqAndIncrement(sheetMode, clickCount) }
					),
				shape = shape,
				color = Color(0xADFFFFFF)
			) {
				// The outer Box's scope is passed so the icon can use the align modifier.
				LobbyBackIconContent(this@Box, interactionSource, sheetMode, clickCount).content()
			}
			IconButton(
				onClick = FinishLobbyActivity(fragment),
				modifier = Modifier.align(Alignment.TopStart)
			) {
				LobbyBackButtonContent(this@Box).content()
			}
		}
	}

}
