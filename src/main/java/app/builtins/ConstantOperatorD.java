/*
 * Marker singleton: one shared INSTANCE of this TypedMarker, without state.
 */
package app.builtins;

public final class ConstantOperatorD implements TypedMarker {
    public static final ConstantOperatorD INSTANCE = new ConstantOperatorD();
}
