/*
 * Marker singleton: one shared INSTANCE of this TypedMarker, without state.
 */
package app.builtins;

public final class ConstantOperatorA implements TypedMarker {
    public static final ConstantOperatorA INSTANCE = new ConstantOperatorA();
}
