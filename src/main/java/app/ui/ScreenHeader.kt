/*
 * Header composable that draws a full-width block with the app logo centered and, optionally, a
 * back button at the start edge, with 16dp of space above and below.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alrovex.client.R

@Composable
fun ScreenHeader(modifier: Modifier = Modifier, onBackClick: (() -> Unit)? = null, color: Color = AppColors3.Positive.Value) = run {
	Column(modifier = modifier.fillMaxWidth()) {
		Spacer(Modifier.height(16.dp))
		// The Box overlays the back button on the logo column, so the logo stays centered whether
		// or not the button is shown.
		Box {
			Column(Modifier.fillMaxWidth().align(Alignment.TopCenter)) {
				val logo = painterResource(R.drawable.logo)
				// A null contentDescription marks the logo as decorative for accessibility
				// services.
				Image(painter = logo, contentDescription = null, modifier = Modifier.align(Alignment.CenterHorizontally).height(64.dp))
			}
			// The button appears only when a click handler is given, and color tints its arrow.
			if (onBackClick != null) {
				IconButton(onClick = onBackClick, modifier = Modifier.align(Alignment.CenterStart)) {
					Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "Back", modifier = Modifier.align(Alignment.Center), tint = color)
				}
			}
		}
		Spacer(Modifier.height(16.dp))
	}
}
