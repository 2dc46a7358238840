/*
 * Draws a small clickable image centred in a parent Box that opens the Faq panel. LobbyMainContent
 * places it inside its 32dp circular Surface and passes in the Surface's interaction source,
 * sheet-mode state and click counter. Both clickables therefore report presses to one source and
 * drive the same two states.
 */
package com.alrovex.client.bingo.lobby

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alrovex.client.R

class LobbyBackIconContent(
	private val boxScope: BoxScope,
	private val interactionSource: MutableInteractionSource,
	private val sheetMode: MutableState<LobbyFragment.LobbyPanel>,
	private val clickCount: MutableState<Int>
) {

	@Suppress("DEPRECATION_ERROR")
	@Composable
	fun content() {
		// The 14dp-tall box is the tap area for the inner image, and its ripple is unbounded so it
		// is not clipped to that small box.
		Box(
			modifier = with(boxScope) { Modifier.align(Alignment.Center) }
				.height(14.dp)
				.clickable(
					interactionSource = interactionSource,
					indication = rememberRipple(bounded = false),
					onClick = remember(sheetMode, clickCount) { OpenFaqAndIncrementAlt(sheetMode, clickCount) }
				)
		) {
			// Crop scales the drawable to fill the box and clips any overflow.
			Image(
				painter = painterResource(R.drawable.ic_path_731),
				contentDescription = null,
				modifier = Modifier.align(Alignment.Center),
				contentScale = ContentScale.Crop
			)
		}
	}
}
