/*
 * Constraint block that places a layout horizontally between two sibling references and vertically
 * between the parent's top and bottom.
 */
package app.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private class ConstraintLayoutBlock(private val startConstraint: androidx.constraintlayout.compose.ConstrainedLayoutReference, private val endConstraint: androidx.constraintlayout.compose.ConstrainedLayoutReference) : kotlin.Function1<androidx.constraintlayout.compose.ConstrainScope, kotlin.Unit> {
	
	override fun invoke(constrainScope: ConstrainScope) = run {
		constrainScope.start.linkTo(startConstraint.end)
		constrainScope.end.linkTo(endConstraint.start)
		constrainScope.top.linkTo(constrainScope.parent.top)
		constrainScope.bottom.linkTo(constrainScope.parent.bottom)
		// fillToConstraints makes the width equal the gap from startConstraint's end to
		// endConstraint's start, instead of the content's width.
		constrainScope.width = Dimension.fillToConstraints
	}
}
