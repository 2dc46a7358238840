/*
 * Marker singleton: one shared INSTANCE of this TypedMarker, without state.
 */
package app.builtins;

public final class ConstantOperatorB implements TypedMarker {
    public static final ConstantOperatorB INSTANCE = new ConstantOperatorB();
}
