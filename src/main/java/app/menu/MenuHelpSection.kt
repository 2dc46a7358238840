/*
 * Draws a white help panel for the menu in a ConstraintLayout. A 72 dp spacer reserves the top. A
 * background image and a cropped card image are placed around the spacer. A title and a full-width
 * outlined button sit below. The button's click goes straight to onHelpSectionClick. Positions
 * chain together: the title hangs off the background image, and the button hangs off the title.
 */
package app.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.alrovex.client.R
import app.ui.AppTypography
import app.ui.OutlinedTextButton

@Composable
fun HelpSection(
    modifier: Modifier = Modifier,
    onHelpSectionClick: () -> Unit
) {
    // Background is applied before padding, so the 4 dp top strip is white as well.
    ConstraintLayout(
        modifier = modifier
            .background(Color.White)
            .padding(top = 4.dp)
            .fillMaxWidth()
    ) {
        val (back, helpIcon, chevron, title, addFunds) = createRefs()

        Spacer(modifier = Modifier.constrainAs(back) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Invisible fixed-height strip: the background image starts at its bottom, and the
            // card image starts 16 dp below its top.
            height = Dimension.value(72.dp)
        })

        // Negative margins let the background image reach past the layout's edges.
        Image(
            painter = painterResource(id = R.drawable.menu_bottom_background),
            modifier = Modifier.constrainAs(helpIcon) {
                top.linkTo(back.bottom)
                bottom.linkTo(parent.bottom, margin = (-400).dp)
                start.linkTo(parent.start, margin = (-120).dp)
                end.linkTo(parent.end, margin = (-8).dp)
                width = Dimension.fillToConstraints
                // fillToConstraints sizes the image to the span between its anchors.
                // ContentScale.None then draws the picture unscaled inside that span.
                height = Dimension.fillToConstraints
            },
            contentDescription = null,
            contentScale = ContentScale.None
        )

        Image(
            painter = painterResource(id = R.drawable.menu_physical_cards),
            modifier = Modifier
                .constrainAs(chevron) {
                    top.linkTo(back.top, margin = 16.dp)
                    // Only top and start are linked, so this image keeps its own size. Its left
                    // edge sits 88 dp before the parent's start.
                    start.linkTo(parent.start, margin = (-88).dp)
                }
                .padding(4.dp),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        Text(
            text = stringResource(id = R.string.menu_need_assistance),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(helpIcon.top, margin = 56.dp)
                // Because the end margin is measured from helpIcon, whose end is 8 dp past the
                // parent's end, the title ends 24 dp inside the parent's end.
                end.linkTo(helpIcon.end, margin = 32.dp)
            },
            textAlign = TextAlign.End,
            style = AppTypography.sectionTitle
        )

        OutlinedTextButton(
            text = stringResource(id = R.string.menu_go_to_help_section),
            onClick = onHelpSectionClick,
            modifier = Modifier.constrainAs(addFunds) {
                // The button's vertical position follows the title's height.
                top.linkTo(title.bottom, margin = 20.dp)
                start.linkTo(parent.start, margin = 16.dp)
                end.linkTo(parent.end, margin = 16.dp)
                width = Dimension.fillToConstraints
                height = Dimension.value(56.dp)
            }
        )
    }
}
