package app.builtins;

/**
 * TypedMarker with a single shared instance.
 *
 */
public final class Sentinel implements TypedMarker {
  /**
   * Shared instance; the class holds no state, so one copy serves every use.
   */
  public static final Sentinel INSTANCE = new Sentinel();
}
