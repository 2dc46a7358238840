/*
 * A modifier element that supplies a value under its ProvidableModifierLocal key.
 */
package app.modifier

import androidx.compose.ui.Modifier

interface ModifierLocalProvider<T> : Modifier.Element {
    val key: ProvidableModifierLocal<T>

    val value: T
}
