/*
 * Immutable wrapper for one boolean switch, exposed through StateSource.getFlag.
 */
package app.state;

public class StateFlag {

    public final boolean enabled;

    public StateFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
