/*
 * Semantics block that attaches the given Measurer as the layout's designInfoProvider. The
 * file-level suppression lets it reference declarations that would not otherwise be visible here.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class SemanticsBlock(private val state: Measurer) : kotlin.Function1<SemanticsPropertyReceiver, kotlin.Unit> {
	
	override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) = run {
		semanticsPropertyReceiver.designInfoProvider = state
	}
}
