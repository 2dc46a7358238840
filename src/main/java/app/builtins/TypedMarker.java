/*
 * Empty generic marker interface that declares no methods.
 */
package app.builtins;

public interface TypedMarker<V> {
}
