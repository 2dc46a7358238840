/*
 * Bridge message carrying a command name. One constructor tags it COMMAND, the other lets
 * subclasses set their own type, and description appends the name.
 */
package tv.garleren.livery.interactivebridge;

import androidx.annotation.Keep;

@Keep
class CommandMessage extends LiveryMessage {
    public String name;


    public  CommandMessage(String requestId, String sourceId) {
        super(requestId, sourceId, LiveryMessageType.COMMAND);
    }

    @Override
    public String description() {
        return super.description() + " | name = " + name;
    }

    public  CommandMessage(String requestId, String sourceId, LiveryMessageType type) {
        super(requestId, sourceId, type);
    }
}
