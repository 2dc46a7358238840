/*
 * Base for typed locals, each of which carries a factory for its default value.
 */
package app.modifier

sealed class ModifierLocal<T>(val defaultFactory: () -> T) {
}
