package app.builtins;

import java.util.List;

/**
 * A list of elements with a name.
 *
 */
public final class NamedList {
    /**
     * Stored as passed, not copied, so changes made by the caller show through.
     */
    public final List<ListElement> items;
    public String name;

    public NamedList(String name, List items) {
        this.name = name;
        this.items = items;
    }
}
