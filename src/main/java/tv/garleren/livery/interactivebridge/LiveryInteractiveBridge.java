/*
 * Groups the custom-command callback interfaces and cannot be instantiated. A listener receives a
 * command name and argument and reports its outcome through the result callback.
 */
package tv.garleren.livery.interactivebridge;

public class LiveryInteractiveBridge {
    private  LiveryInteractiveBridge() { }


    public interface CustomCommandResultCallback {
        void result(Object value);
    }

    public interface CustomCommandResponseCallback {
        void result(Object value, String error);
    }

    public interface CustomCommandListener {
        void onMessage(String commandName, String arg, CustomCommandResultCallback resultCallback);
    }
}
