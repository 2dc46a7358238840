/*
 * Draws a fixed-height, outlined, rounded button whose whole box is clickable, with its label and
 * an optional trailing icon centered in a row. Callers set its width through modifier.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun ActionButton(
	text: String,
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	painter: Painter? = null,
) {
	// One shape feeds both clip and border, so the outline and the clipped touch ripple follow the
	// same 8dp corners.
	val shape = RoundedCornerShape(8.dp)
	// Clip comes before clickable in the chain, so the press indication is cut to the rounded
	// shape instead of a square.
	Box(
		modifier = modifier
			.height(56.dp)
			.clip(shape)
			.border(1.dp, AppColors3.Border.Value, shape)
			.clickable(onClick = onClick),
		contentAlignment = Alignment.Center
	) {
		Row(
			modifier = Modifier.padding(horizontal = 24.dp),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.Center
		) {
			Text(
				text = text,
				style = AppTypography.button
			)

			// With no painter no spacer is added, so a text-only label stays centered with no
			// trailing gap.
			if (painter != null) {
				Spacer(modifier = Modifier.width(8.dp))
				Image(
					painter = painter,
					contentDescription = null
				)
			}
		}
	}
}
