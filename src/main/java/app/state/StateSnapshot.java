/*
 * Immutable StateSource pairing a timestamp with config, data and flag; getFlag and getData return
 * the stored references. The fields are final and set once in the constructor, so a snapshot
 * always points to the same objects.
 */
package app.state;

import data.StateData;

public class StateSnapshot implements StateSource {

    public final long timestamp;

    public final StateConfig config;

    public final StateData data;

    public final StateFlag flag;

    public StateSnapshot(
            long timestamp,
            StateConfig config,
            StateData data,
            StateFlag flag,
            int nextId,
            int index
    ) {
        this.timestamp = timestamp;
        this.config = config;
        this.data = data;
        this.flag = flag;
    }

    @Override
    public StateFlag getFlag() {
        return flag;
    }

    @Override
    public StateData getData() {
        return data;
    }
}
