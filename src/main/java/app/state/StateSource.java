package app.state;

import data.StateData;

/**
 * Read-only view; StateSnapshot returns its stored flag and data directly.
 */
public interface StateSource {

    /**
     * @return the state flag.
     */
    StateFlag getFlag();

    /**
     * @return the state data.
     */
    StateData getData();
}
