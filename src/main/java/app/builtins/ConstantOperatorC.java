/*
 * Marker singleton: one shared INSTANCE of this TypedMarker, without state.
 */
package app.builtins;

public final class ConstantOperatorC implements TypedMarker {
    public static final ConstantOperatorC INSTANCE = new ConstantOperatorC();
}
