/*
 * A modifier element whose callback receives a ModifierLocalReadScope for reading locals.
 */
package app.modifier

import androidx.compose.ui.Modifier

interface ModifierLocalConsumer : Modifier.Element {

    fun onModifierLocalsUpdated(scope: ModifierLocalReadScope)
}
