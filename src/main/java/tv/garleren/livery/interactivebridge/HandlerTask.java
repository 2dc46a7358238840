/*
 * Wraps one of three deferred bridge actions as a Runnable so the calls handler can post it to the
 * player's handler: delivering a resolve or reject to a waiting custom-command callback, passing
 * an incoming custom command to the listener, or answering a latency request. The constructor
 * overload sets the kind, and run casts target and argument back to match it.
 */
package tv.garleren.livery.interactivebridge;

public final class HandlerTask implements Runnable {
    public final int kind;

    public final Object target;
    public final Object argument;

    public HandlerTask(LiveryMessage message,
                       LiveryInteractiveBridge.CustomCommandResponseCallback callback) {
        this.kind = 0;
        this.target = message;
        this.argument = callback;
    }

    public HandlerTask(InteractiveBridgeCallsHandler callsHandler, CustomCommandMessage message) {
        this.kind = 1;
        this.target = callsHandler;
        this.argument = message;
    }

    public HandlerTask(InteractiveBridgeCallsHandler callsHandler, CommandMessage message) {
        this.kind = 2;
        this.target = callsHandler;
        this.argument = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                InteractiveBridgeCallsHandler.notifyCallback((LiveryMessage) target,
                    (LiveryInteractiveBridge.CustomCommandResponseCallback) argument);
                return;
            case 1:
                ((InteractiveBridgeCallsHandler) target)
                        .dispatchCustomCommand((CustomCommandMessage) argument);
                return;
            // Any kind other than 0 or 1 is handled as the latency case, which only the third
            // constructor sets.
            default:
                ((InteractiveBridgeCallsHandler) target).resolveLatency((CommandMessage) argument);
                return;
        }
    }
}
