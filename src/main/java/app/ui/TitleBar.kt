/*
 * Draws fixed-height title bars: each is a Surface with 1.dp elevation holding a 64.dp row with
 * 12.dp side padding and a centered, single-line, ellipsized title. The String-taking functions
 * wrap the title in an AnnotatedString styled by the given TextStyle and pass it to the matching
 * Annotated* function, which does the layout. The navigation variants show BackButton or
 * CloseButton according to BarAction, and nothing for any other value. The right-button variant
 * uses ConstraintLayout so the title fills exactly the gap between the two side slots.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.alrovex.client.base.ui.BarAction

/**
 * Shared by all three bar layouts, so changing it resizes every title bar at once.
 */
val BarHeight = 64.dp

@Composable
fun TitleBarWithRightButton(
    titleText: String,
    onNavClick: () -> Unit,
    rightButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationType: BarAction = BarAction.BACK,
    pageLayout: TextStyle = PageDefaults.pageLayout
) {
    // toSpanStyle keeps only character-level attributes such as font, size and color, and drops
    // paragraph attributes. Alignment therefore comes from the Text's own textAlign, not from
    // pageLayout.
    AnnotatedTitleBarWithRightButton(
        titleText = buildAnnotatedString { withStyle(pageLayout.toSpanStyle()) { append(titleText) } },
        onNavClick = onNavClick,
        rightButton = rightButton,
        modifier = modifier,
        navigationType = navigationType
    )
}

@Composable
fun TitleBarWithNavigation(
    titleText: String,
    onNavClick: () -> Unit,
    modifier: Modifier = Modifier,
    navigationType: BarAction = BarAction.BACK,
    pageLayout: TextStyle = PageDefaults.pageLayout
) {
    AnnotatedTitleBarWithNavigation(
        titleText = buildAnnotatedString {
            withStyle(pageLayout.toSpanStyle()) {
                append(
                    titleText
                )
            }
        },
        onNavClick = onNavClick,
        modifier = modifier,
        navigationType = navigationType
    )
}

@Composable
fun TitleBarText(
    titleText: String,
    modifier: Modifier = Modifier,
    pageLayout: TextStyle = PageDefaults.pageLayout
) {
    AnnotatedTitleBar(
        titleText = buildAnnotatedString { withStyle(pageLayout.toSpanStyle()) { append(titleText) } },
        modifier = modifier
    )
}

@Composable
fun AnnotatedTitleBarWithRightButton(
    titleText: AnnotatedString,
    onNavClick: () -> Unit,
    rightButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationType: BarAction = BarAction.BACK
) {
    Surface(
        modifier = modifier,
        elevation = 1.dp
    ) {
        Row(
            modifier = Modifier
                .height(BarHeight)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                // The same navigationModifier goes to whichever button is drawn, so the title's
                // start edge always anchors to that button's end.
                val (navigation, title, action) = createRefs()
                val navigationModifier = Modifier.constrainAs(navigation) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }

                when(navigationType) {
                    BarAction.BACK -> BackButton(onClick = onNavClick, modifier = navigationModifier)
                    BarAction.CLOSE -> CloseButton(onClick = onNavClick, modifier = navigationModifier)
                    else -> {}
                }

                // Title takes the space between the navigation button and the right button
                Text(
                    text = titleText,
                    modifier = Modifier.constrainAs(title) {
                        // fillToConstraints sets the title width to the gap between the navigation
                        // end plus 12.dp and the action start minus 12.dp. Long titles ellipsize
                        // instead of overlapping the buttons. Centering is within that gap, so a
                        // right button wider than the navigation button pushes the title left of
                        // the bar's true center.
                        start.linkTo(navigation.end, margin = 12.dp)
                        end.linkTo(action.start, margin = 12.dp)
                        centerVerticallyTo(parent)
                        width = Dimension.fillToConstraints
                    },
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // The Box gives arbitrary rightButton content a single constrainable reference
                // pinned to the parent's end. Without it the title's end link would have nothing
                // to attach to.
                Box(
                    modifier = Modifier.constrainAs(action) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }
                ) {
                    rightButton()
                }
            }
        }
    }
}

@Composable
fun AnnotatedTitleBarWithNavigation(
    titleText: AnnotatedString,
    onNavClick: () -> Unit,
    modifier: Modifier = Modifier,
    navigationType: BarAction = BarAction.BACK
) {
    Surface(
        modifier = modifier,
        elevation = 1.dp
    ) {
        Row(
            modifier = Modifier
                .height(BarHeight)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Here the button sits directly in the Row and needs no constraint modifier. The
            // title's weight then takes whatever width the button leaves.
            when(navigationType) {
                BarAction.BACK -> BackButton(onClick = onNavClick)
                BarAction.CLOSE -> CloseButton(onClick = onNavClick)
                else -> {}
            }

            // weight(1f) gives the title all row width left after the navigation button. offset
            // moves only where the text is drawn, 20.dp toward the start edge in the current
            // layout direction. It does not change the space measured for the text, so a title
            // filling that space can be clipped or drawn over the button.
            Text(
                text = titleText,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp)
                    .offset((-20).dp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
fun AnnotatedTitleBar(
    titleText: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        elevation = 1.dp
    ) {
        Row(
            modifier = Modifier
                .height(BarHeight)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no side slots, weight(1f) hands the whole padded row to the text, so it centers
            // across the full bar width.
            Text(
                text = titleText,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
