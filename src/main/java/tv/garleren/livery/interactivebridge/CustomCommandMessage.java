/*
 * Command message of type CUSTOM_COMMAND that adds a string argument. The four-argument
 * constructor fills name and arg after the base setup, and description extends the command text
 * with the argument.
 */
package tv.garleren.livery.interactivebridge;

import androidx.annotation.Keep;

@Keep
class CustomCommandMessage extends CommandMessage {

    public String arg;


    public  CustomCommandMessage(String requestId, String sourceId) {
        super(requestId, sourceId, LiveryMessageType.CUSTOM_COMMAND);
    }

    public  CustomCommandMessage(String name, String arg, String requestId, String sourceId) {
        this(requestId, sourceId);
        this.name = name;
        this.arg = arg;
    }

    @Override
    public String description() {
        return super.description() + " | arg = " + arg;
    }
}
