// The scope's helper hash is only published for the library's inlined layout content.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.alrovex.client.base.ui.BarAction

/**
 * Lays out a top bar inside an existing constraint layout scope. An optional back or close button
 * is pinned to the start, caller content is pinned to the end, and a centered one-line title fills
 * the gap between them. build must run in composition and recreates all references each time.
 */
class TopBarContent
constructor(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val title: AnnotatedString,
    private val navigationTypeBar: BarAction,
    private val onNavigationClick: () -> Unit,
    private val content: @Composable () -> Unit
) {
    @Composable
    fun build() {
        // The hash is read before reset so that any change to the scope's helpers during this
        // build can be detected at the end.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()

        with(scope) {
            val (startRef, titleRef, endRef) = createRefs()

            Box(
                modifier =
                    Modifier.constrainAs(startRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Only BACK and CLOSE place a button. Any other value leaves the start box empty,
                // so the title's start edge lands at the parent's start.
                when (navigationTypeBar) {
                    BarAction.BACK -> BackButton(onNavigationClick)
                    BarAction.CLOSE -> CloseButton(onNavigationClick)
                    else -> {}
                }
            }

            Box(
                modifier =
                    Modifier.constrainAs(endRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }

            // Keyed on both references, so the same constraint lambda is reused across
            // recompositions until a reference changes.
            val constraintBuilder: ConstrainScope.() -> Unit = remember(startRef, endRef) {
                {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(startRef.end)
                    end.linkTo(endRef.start)
                    // The title gets exactly the width between the two boxes, so it is centered
                    // within that gap. In a 360-wide bar with a 48 start box and a 96 end box, the
                    // title spans 216 and is centered at 156, not 180.
                    width = Dimension.fillToConstraints
                }
            }
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef, constraintBuilder).padding(horizontal = 12.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // onHelpersChanged runs only when the helper hash has changed; if it is unchanged, nothing
        // is called.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            onHelpersChanged()
        }
    }
}
