/*
 * A function object that answers false for every DismissValue, so it refuses all dismiss changes.
 */
package app.cart

import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
object NeverDismiss : (DismissValue) -> Boolean {
    override fun invoke(it: DismissValue): Boolean = false
}
