/*
 * Wraps one of four delayed actions as a Runnable so it can be posted and run later. The actions
 * are delivering a bandwidth event to a listener holder, evaluating a script in the web layer, a
 * host lookup on a player view, or a state change sent to an SDK listener. Each constructor stores
 * the receiver, its argument and a kind code, and run casts both back according to that code.
 */
package tv.garleren.livery;

public final class DeferredCall implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DeferredCall(LiveryBandwidthMeter.EventDispatcher.ListenerHolder listenerHolder, LiveryBandwidthMeter.EventDispatcher.Event event) {
        kind = 0;
        target = listenerHolder;
        argument = event;
    }

    public DeferredCall(LiveryPlayerView playerView, String status) {
        kind = 2;
        target = playerView;
        argument = status;
    }

    public DeferredCall(LiverySDK.StateListener listener, LiverySDK.State state) {
        kind = 3;
        target = listener;
        argument = state;
    }

    public DeferredCall(InteractiveWebLayer webLayer, String javaPageContext) {
        kind = 1;
        target = webLayer;
        argument = javaPageContext;
    }

    @Override
    public final void run() {
        // Kind 3 falls to the default branch, which casts to the state listener and state types.
        switch (kind) {
            case 0: {
                ((LiveryBandwidthMeter.EventDispatcher.ListenerHolder) target).sendEvent((LiveryBandwidthMeter.EventDispatcher.Event) argument);
                break;
            }
            case 1: {
                ((InteractiveWebLayer) target).evaluateScript((String) argument);
                break;
            }
            case 2: {
                LiveryPlayerView.runHostLookup((LiveryPlayerView) target, (String) argument);
                break;
            }
            default: {
                ((LiverySDK.StateListener) target).stateChanged((LiverySDK.State) argument);
                break;
            }
        }
    }
}
