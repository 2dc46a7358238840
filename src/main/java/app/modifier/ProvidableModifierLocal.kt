/*
 * The ModifierLocal subtype used as a provider key; only this module can construct one.
 */
package app.modifier

class ProvidableModifierLocal<T> internal constructor(defaultFactory: () -> T) :
    app.modifier.ModifierLocal<T>(defaultFactory)
